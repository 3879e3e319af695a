package com.drarorix.gamesui.features.games.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class `OneXGamesFilterView$$State` : MvpViewState<OneXGamesFilterView>(), OneXGamesFilterView {

    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (OneXGamesFilterView) -> Unit) {
        val command = object : ViewCommand<OneXGamesFilterView>(tag, strategy) {
            override fun apply(view: OneXGamesFilterView) = call(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) =
        apply("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    override fun showCount(count: Long) =
        apply("showCount", AddToEndSingleStrategy::class.java) { it.showCount(count) }

    override fun checkTypeOption(index: Int) =
        apply("checkTypeOption", AddToEndSingleStrategy::class.java) { it.checkTypeOption(index) }

    override fun checkSortOption(index: Int) =
        apply("checkSortOption", AddToEndSingleStrategy::class.java) { it.checkSortOption(index) }

    override fun setActiveChips(index: Int) =
        apply("setActiveChips", AddToEndSingleStrategy::class.java) { it.setActiveChips(index) }

    override fun showChips(chipValueNamePairs: List<Pair<String, String>>) =
        apply("showChips", AddToEndSingleStrategy::class.java) { it.showChips(chipValueNamePairs) }
}
