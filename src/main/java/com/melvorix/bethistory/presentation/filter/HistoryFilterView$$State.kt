/*
 * Implements the filter view as a Moxy view state: each call becomes a tagged command that its
 * strategy records, and the command is applied to every attached view. The list, select-all and
 * apply-button calls keep only their latest command per tag. Refreshing the adapter, closing the
 * dialog and reporting an error run once.
 */
package com.melvorix.bethistory.presentation.filter

import com.melvorix.domain.bethistory.model.BetHistoryFilterItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `HistoryFilterView$$State` : MvpViewState<HistoryFilterView>(), HistoryFilterView {

    /**
     * Order matters here. beforeApply records the command first, so a call made while no view is
     * attached still reaches the next view that attaches. afterApply then lets the strategy drop a
     * one-time command once it has run.
     */
    private fun run(command: ViewCommand<HistoryFilterView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // With several views attached, each gets the same command in turn.
        views.forEach(command::apply)
        viewCommands.afterApply(command)
    }

    /**
     * The tagged strategy replaces an earlier showFilterItems command, so a new view is given only
     * the latest list.
     */
    override fun showFilterItems(filterItems: List<BetHistoryFilterItem>, isSelectAll: Boolean) =
        run(command("showFilterItems", AddToEndSingleTagStrategy::class.java) { it.showFilterItems(filterItems, isSelectAll) })

    override fun setSelectAllChecked(isChecked: Boolean) =
        run(command("setSelectAllChecked", AddToEndSingleTagStrategy::class.java) { it.setSelectAllChecked(isChecked) })

    override fun setApplyEnabled(isEnabled: Boolean) =
        run(command("setApplyEnabled", AddToEndSingleTagStrategy::class.java) { it.setApplyEnabled(isEnabled) })

    /**
     * Run once, so a view attached later does not refresh again.
     */
    override fun updateAdapter() =
        run(command("updateAdapter", OneExecutionStateStrategy::class.java) { it.updateAdapter() })

    override fun cancelDialog() =
        run(command("cancelDialog", OneExecutionStateStrategy::class.java) { it.cancelDialog() })

    override fun onError(throwable: Throwable) =
        run(command("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) })

    /**
     * The tag, which is the method's name, is what AddToEndSingleTagStrategy matches when it drops
     * an earlier command of the same method.
     */
    private fun command(
        tag: String,
        strategy: Class<out moxy.viewstate.strategy.StateStrategy>,
        apply: (HistoryFilterView) -> Unit,
    ) = object : ViewCommand<HistoryFilterView>(tag, strategy) {
        override fun apply(view: HistoryFilterView) = apply(view)
    }
}

/**
 * Moxy asks this provider for the presenter's view state, and each call builds a new one.
 */
class `StatusFilterPresenter$$ViewStateProvider` : moxy.ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `HistoryFilterView$$State`()
}
