package org.melvorix.ui_common.viewcomponents.recycler.decorators

/** Where the space of a [SpacingItemDecoration] goes besides after the items it picks: ZERO_BIAS, nowhere. */
enum class SpacingItemDecorationBias {
    ZERO_BIAS,
}
