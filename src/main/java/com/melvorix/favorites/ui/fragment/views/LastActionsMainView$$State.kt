package com.melvorix.favorites.ui.fragment.views

import com.melvorix.favorites.ui.fragment.LastActionChipType
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class `LastActionsMainView$$State` : MvpViewState<LastActionsMainView>(), LastActionsMainView {

    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (LastActionsMainView) -> Unit) {
        val command = object : ViewCommand<LastActionsMainView>(tag, strategy) {
            override fun apply(view: LastActionsMainView) = call(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) =
        apply("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    override fun onTypeSelected(type: LastActionChipType) =
        apply("onTypeSelected", AddToEndSingleStrategy::class.java) { it.onTypeSelected(type) }

    override fun onTypeDeselected(type: LastActionChipType) =
        apply("onTypeDeselected", AddToEndSingleStrategy::class.java) { it.onTypeDeselected(type) }

    override fun setChips(chipList: List<LastActionChipType>) =
        apply("setChips", AddToEndSingleStrategy::class.java) { it.setChips(chipList) }

    override fun selectChip(type: LastActionChipType) =
        apply("selectChip", AddToEndSingleStrategy::class.java) { it.selectChip(type) }

    override fun notifyParentMenu(needToShow: Boolean) =
        apply("notifyParentMenu", AddToEndSingleStrategy::class.java) { it.notifyParentMenu(needToShow) }

    override fun showAllTab() =
        apply("tab", AddToEndSingleStrategy::class.java) { it.showAllTab() }

    override fun showSportTab() =
        apply("tab", AddToEndSingleStrategy::class.java) { it.showSportTab() }

    override fun showOneXGamesTab() =
        apply("tab", AddToEndSingleStrategy::class.java) { it.showOneXGamesTab() }

    override fun showCasinoTab() =
        apply("tab", AddToEndSingleStrategy::class.java) { it.showCasinoTab() }

    override fun refreshAllActions() =
        apply("refreshAllActions", OneExecutionStateStrategy::class.java) { it.refreshAllActions() }

    override fun refreshSport() =
        apply("refreshSport", OneExecutionStateStrategy::class.java) { it.refreshSport() }

    override fun refreshOneXGames() =
        apply("refreshOneXGames", OneExecutionStateStrategy::class.java) { it.refreshOneXGames() }

    override fun refreshCasino() =
        apply("refreshCasino", OneExecutionStateStrategy::class.java) { it.refreshCasino() }

    override fun isExpanded(): Boolean = views.firstOrNull()?.isExpanded() ?: false
}
