/*
 * Stands between the favourite games presenter and its screen. Each call becomes a tagged command,
 * which is kept for screens attached later and run at once on every screen now attached.
 * isLiveMode is a question rather than a command, so it goes straight to a screen.
 */
package com.melvorix.favorites.ui.fragment.views

import lineitems.RelatedGameItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class `FavoriteGamesView$$State` : MvpViewState<FavoriteGamesView>(), FavoriteGamesView {

    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (FavoriteGamesView) -> Unit) {
        val command = object : ViewCommand<FavoriteGamesView>(tag, strategy) {
            override fun apply(view: FavoriteGamesView) = call(view)
        }
        // The command is recorded first, so it is kept even when no screen is attached to run it.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        // Lets the strategy drop the command after it has run, as the one-shot strategy does.
        viewCommands.afterApply(command)
    }

    /**
     * Errors and game updates run only once. List and visibility calls keep only their latest
     * value for replay.
     */
    override fun onError(throwable: Throwable) =
        apply("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    override fun showGames(list: List<RelatedGameItem>) =
        apply("showGames", AddToEndSingleTagStrategy::class.java) { it.showGames(list) }

    override fun showLiveTopGames(items: List<RelatedGameItem>, oldData: List<RelatedGameItem>) =
        apply("showLiveTopGames", AddToEndSingleTagStrategy::class.java) { it.showLiveTopGames(items, oldData) }

    override fun updateGame(old: RelatedGameItem, new: RelatedGameItem) =
        apply("updateGame", OneExecutionStateStrategy::class.java) { it.updateGame(old, new) }

    override fun updateLiveTopGame(old: RelatedGameItem, new: RelatedGameItem) =
        apply("updateLiveTopGame", OneExecutionStateStrategy::class.java) { it.updateLiveTopGame(old, new) }

    override fun setLiveTopVisible(state: Boolean) =
        apply("setLiveTopVisible", AddToEndSingleTagStrategy::class.java) { it.setLiveTopVisible(state) }

    override fun setContentVisible(isContentVisible: Boolean) =
        apply("setContentVisible", AddToEndSingleTagStrategy::class.java) { it.setContentVisible(isContentVisible) }

    override fun hideProgress() =
        apply("hideProgress", AddToEndSingleTagStrategy::class.java) { it.hideProgress() }

    /**
     * With no screen attached, it answers false.
     */
    override fun isLiveMode(): Boolean = views.firstOrNull()?.isLiveMode() ?: false
}
