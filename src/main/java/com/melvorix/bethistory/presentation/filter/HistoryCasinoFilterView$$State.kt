/*
 * Records every HistoryCasinoFilterView call as a Moxy command and delivers it to the attached
 * views. The same file holds the provider that returns a new state object to Moxy. Commands use
 * AddToEndSingleTagStrategy unless given another strategy, so only the newest command for a tag is
 * kept for replay. Each tag is the method's name, with one exception: showApplyButtonDefault uses
 * showApplyCount's tag. As a result, the later of those two replaces the other and alone replays.
 */
package com.melvorix.bethistory.presentation.filter

import com.melvorix.domain.bethistory.model.CasinoHistoryBetType
import com.melvorix.domain.bethistory.model.CasinoHistoryGameType
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class `HistoryCasinoFilterView$$State` : MvpViewState<HistoryCasinoFilterView>(), HistoryCasinoFilterView {

    private fun run(
        tag: String,
        strategy: Class<out StateStrategy> = AddToEndSingleTagStrategy::class.java,
        apply: (HistoryCasinoFilterView) -> Unit,
    ) {
        val command = object : ViewCommand<HistoryCasinoFilterView>(tag, strategy) {
            override fun apply(view: HistoryCasinoFilterView) = apply(view)
        }
        // The queue takes the command first, so it is stored even when no view is attached.
        viewCommands.beforeApply(command)
        // With no view, the command waits in the queue and is applied when a view attaches.
        if (hasNotView()) return
        views.forEach(command::apply)
        // Lets the strategy react after delivery; a one-time command is dropped here.
        viewCommands.afterApply(command)
    }

    override fun showGameTypes(items: List<CasinoHistoryGameType>) = run("showGameTypes") { it.showGameTypes(items) }
    override fun showBetTypes(items: List<CasinoHistoryBetType>) = run("showBetTypes") { it.showBetTypes(items) }
    override fun selectGameType(type: CasinoHistoryGameType) = run("selectGameType") { it.selectGameType(type) }
    override fun selectBetType(type: CasinoHistoryBetType) = run("selectBetType") { it.selectBetType(type) }
    override fun setResetEnabled(enabled: Boolean) = run("setResetEnabled") { it.setResetEnabled(enabled) }
    override fun setApplyEnabled(enabled: Boolean) = run("setApplyEnabled") { it.setApplyEnabled(enabled) }
    override fun showApplyCount(count: Int) = run("showApplyCount") { it.showApplyCount(count) }
    /**
     * Shares showApplyCount's tag, so a default label replaces a queued count, and a count
     * replaces a queued default label.
     */
    override fun showApplyButtonDefault() = run("showApplyCount") { it.showApplyButtonDefault() }
    /**
     * One-time, so an error is shown once and not replayed to a view that reattaches.
     */
    override fun onError(throwable: Throwable) = run("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }
}

class `HistoryCasinoFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `HistoryCasinoFilterView$$State`()
}
