/*
 * Relays a filter presenter's calls to its views as Moxy commands tagged by method name. The
 * count, the checked options and the chips keep their newest call for a view that attaches later,
 * and onError runs once.
 */
package com.drarorix.gamesui.features.games.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class `OneXGamesFilterView$$State` : MvpViewState<OneXGamesFilterView>(), OneXGamesFilterView {

    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (OneXGamesFilterView) -> Unit) {
        val command = object : ViewCommand<OneXGamesFilterView>(tag, strategy) {
            override fun apply(view: OneXGamesFilterView) = call(view)
        }
        viewCommands.beforeApply(command)
        // With no view attached, the command stays queued and is replayed once a view attaches.
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) =
        apply("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    /**
     * The count is a Long, and each new count replaces the queued one, so a reattached view sees
     * only the latest number.
     */
    override fun showCount(count: Long) =
        apply("showCount", AddToEndSingleTagStrategy::class.java) { it.showCount(count) }

    override fun checkTypeOption(index: Int) =
        apply("checkTypeOption", AddToEndSingleTagStrategy::class.java) { it.checkTypeOption(index) }

    override fun checkSortOption(index: Int) =
        apply("checkSortOption", AddToEndSingleTagStrategy::class.java) { it.checkSortOption(index) }

    override fun setActiveChips(index: Int) =
        apply("setActiveChips", AddToEndSingleTagStrategy::class.java) { it.setActiveChips(index) }

    override fun showChips(chipValueNamePairs: List<Pair<String, String>>) =
        apply("showChips", AddToEndSingleTagStrategy::class.java) { it.showChips(chipValueNamePairs) }
}
