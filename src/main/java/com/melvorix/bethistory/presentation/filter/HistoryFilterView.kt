/*
 * Declares the calls the status filter dialog takes. By the interface annotation, each call keeps
 * only its latest command for replay to a recreated view. Refreshing the list and closing the
 * dialog are executed once.
 */
package com.melvorix.bethistory.presentation.filter

import com.melvorix.domain.bethistory.model.BetHistoryFilterItem
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

/** The coupon-status filter of the history. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface HistoryFilterView : BaseNewView {

    fun showFilterItems(filterItems: List<BetHistoryFilterItem>, isSelectAll: Boolean)

    fun setSelectAllChecked(isChecked: Boolean)

    fun setApplyEnabled(isEnabled: Boolean)

    /**
     * Executed once, so a recreated dialog is not refreshed again or closed again on attach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateAdapter()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun cancelDialog()
}
