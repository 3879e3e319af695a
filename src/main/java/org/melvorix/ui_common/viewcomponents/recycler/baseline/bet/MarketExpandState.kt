/*
 * The expansion state of a market; every state except EXPANDED reports that expanding is still
 * needed.
 */
package org.melvorix.ui_common.viewcomponents.recycler.baseline.bet

enum class MarketExpandState {
    EXPANDED, PART_EXPANDED, COLLAPSED, NONE;

    fun needExpand(): Boolean = this != EXPANDED
}
