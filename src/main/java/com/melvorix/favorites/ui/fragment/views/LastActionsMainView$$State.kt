/*
 * Stands between the last actions presenter and its chips screen. Each call becomes a tagged
 * command, recorded for screens that attach later and run at once on any attached screen. The four
 * tab calls share one tag, refreshes run once, and isExpanded reads the first attached screen.
 */
package com.melvorix.favorites.ui.fragment.views

import com.melvorix.favorites.ui.fragment.LastActionChipType
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class `LastActionsMainView$$State` : MvpViewState<LastActionsMainView>(), LastActionsMainView {

    /**
     * Records the command with its strategy before running it on each attached screen, and lets
     * the strategy drop it afterwards.
     */
    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (LastActionsMainView) -> Unit) {
        val command = object : ViewCommand<LastActionsMainView>(tag, strategy) {
            override fun apply(view: LastActionsMainView) = call(view)
        }
        viewCommands.beforeApply(command)
        // Without a screen, the command stays queued until one attaches.
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) =
        apply("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    override fun onTypeSelected(type: LastActionChipType) =
        apply("onTypeSelected", AddToEndSingleTagStrategy::class.java) { it.onTypeSelected(type) }

    override fun onTypeDeselected(type: LastActionChipType) =
        apply("onTypeDeselected", AddToEndSingleTagStrategy::class.java) { it.onTypeDeselected(type) }

    override fun setChips(chipList: List<LastActionChipType>) =
        apply("setChips", AddToEndSingleTagStrategy::class.java) { it.setChips(chipList) }

    override fun selectChip(type: LastActionChipType) =
        apply("selectChip", AddToEndSingleTagStrategy::class.java) { it.selectChip(type) }

    override fun notifyParentMenu(needToShow: Boolean) =
        apply("notifyParentMenu", AddToEndSingleTagStrategy::class.java) { it.notifyParentMenu(needToShow) }

    /**
     * Because the tab calls share the tag "tab", a new tab call replaces the earlier one in the
     * queue. For example, showAllTab and then showSportTab leaves only showSportTab to replay.
     */
    override fun showAllTab() =
        apply("tab", AddToEndSingleTagStrategy::class.java) { it.showAllTab() }

    override fun showSportTab() =
        apply("tab", AddToEndSingleTagStrategy::class.java) { it.showSportTab() }

    override fun showOneXGamesTab() =
        apply("tab", AddToEndSingleTagStrategy::class.java) { it.showOneXGamesTab() }

    override fun showCasinoTab() =
        apply("tab", AddToEndSingleTagStrategy::class.java) { it.showCasinoTab() }

    /**
     * Each refresh runs once, on the screen now attached or on the next one, and is then dropped.
     */
    override fun refreshAllActions() =
        apply("refreshAllActions", OneExecutionStateStrategy::class.java) { it.refreshAllActions() }

    override fun refreshSport() =
        apply("refreshSport", OneExecutionStateStrategy::class.java) { it.refreshSport() }

    override fun refreshOneXGames() =
        apply("refreshOneXGames", OneExecutionStateStrategy::class.java) { it.refreshOneXGames() }

    override fun refreshCasino() =
        apply("refreshCasino", OneExecutionStateStrategy::class.java) { it.refreshCasino() }

    /**
     * Returns false while no screen is attached.
     */
    override fun isExpanded(): Boolean = views.firstOrNull()?.isExpanded() ?: false
}
