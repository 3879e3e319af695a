/*
 * Stands between the favourite types presenter and its chips screen. Each call becomes a tagged
 * command, recorded for screens that attach later and run at once on any attached screen. The five
 * tab calls share one tag, so only the last tab shown survives. Refresh calls run once, and
 * isExpanded reads the first attached screen.
 */
package com.melvorix.favorites.ui.fragment.views

import com.melvorix.favorites.ui.fragment.FavoriteType
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class `FavoriteTypesView$$State` : MvpViewState<FavoriteTypesView>(), FavoriteTypesView {

    /**
     * Every command goes through here: the strategy records it, the command runs on each attached
     * screen, and then the strategy may drop it.
     */
    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (FavoriteTypesView) -> Unit) {
        val command = object : ViewCommand<FavoriteTypesView>(tag, strategy) {
            override fun apply(view: FavoriteTypesView) = call(view)
        }
        viewCommands.beforeApply(command)
        // With no screen attached, the command waits in the queue and runs when a screen attaches.
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) =
        apply("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    override fun onTypeSelected(type: FavoriteType) =
        apply("onTypeSelected", AddToEndSingleTagStrategy::class.java) { it.onTypeSelected(type) }

    override fun onTypeRemoved(type: FavoriteType) =
        apply("onTypeRemoved", AddToEndSingleTagStrategy::class.java) { it.onTypeRemoved(type) }

    override fun onDragDisabled() =
        apply("onDragDisabled", AddToEndSingleTagStrategy::class.java) { it.onDragDisabled() }

    override fun expandAppBar() =
        apply("expandAppBar", AddToEndSingleTagStrategy::class.java) { it.expandAppBar() }

    override fun enableAppBarDrag() =
        apply("enableAppBarDrag", AddToEndSingleTagStrategy::class.java) { it.enableAppBarDrag() }

    override fun setChips(typeList: List<FavoriteType>) =
        apply("setChips", AddToEndSingleTagStrategy::class.java) { it.setChips(typeList) }

    override fun selectChip(favoriteType: FavoriteType) =
        apply("selectChip", AddToEndSingleTagStrategy::class.java) { it.selectChip(favoriteType) }

    override fun notifyParentMenu(needToShow: Boolean) =
        apply("notifyParentMenu", AddToEndSingleTagStrategy::class.java) { it.notifyParentMenu(needToShow) }

    /**
     * All tab calls carry the tag "tab", so a new tab replaces any earlier one in the queue. For
     * example, after showGames and then showChamps, a returning screen replays only showChamps.
     */
    override fun showGames() =
        apply("tab", AddToEndSingleTagStrategy::class.java) { it.showGames() }

    override fun showChamps() =
        apply("tab", AddToEndSingleTagStrategy::class.java) { it.showChamps() }

    override fun showTeamsTab() =
        apply("tab", AddToEndSingleTagStrategy::class.java) { it.showTeamsTab() }

    override fun showCasinoGames() =
        apply("tab", AddToEndSingleTagStrategy::class.java) { it.showCasinoGames() }

    override fun showOneXGamesTab() =
        apply("tab", AddToEndSingleTagStrategy::class.java) { it.showOneXGamesTab() }

    /**
     * A refresh requested while no screen is attached runs once on the next attach and is not
     * replayed after that.
     */
    override fun refreshGames() =
        apply("refreshGames", OneExecutionStateStrategy::class.java) { it.refreshGames() }

    override fun refreshChamps() =
        apply("refreshChamps", OneExecutionStateStrategy::class.java) { it.refreshChamps() }

    override fun refreshTeams() =
        apply("refreshTeams", OneExecutionStateStrategy::class.java) { it.refreshTeams() }

    override fun refreshCasinoGames() =
        apply("refreshCasinoGames", OneExecutionStateStrategy::class.java) { it.refreshCasinoGames() }

    override fun refreshOneXGames() =
        apply("refreshOneXGames", OneExecutionStateStrategy::class.java) { it.refreshOneXGames() }

    /**
     * Answers false when no screen is attached, because a question cannot be queued.
     */
    override fun isExpanded(): Boolean = views.firstOrNull()?.isExpanded() ?: false
}
