/*
 * Relays an all-games presenter's calls to its attached views as Moxy commands, each tagged with
 * the method's name. A command is queued before it runs, so one issued with no view attached waits
 * and is replayed when a view attaches. State calls keep only their newest command per tag, while
 * one-shot calls such as reset, onError and the shortcut request are dropped after they run.
 */
package com.drarorix.gamesui.features.games.views

import com.melvorix.onexuser.domain.entity.onexgame.GamesCategory
import com.melvorix.onexuser.domain.entity.onexgame.GpResult
import favorites.FavoriteGame
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import shortcuts.ShortcutsNavigationProvider

class `OneXGamesAllGamesView$$State` : MvpViewState<OneXGamesAllGamesView>(), OneXGamesAllGamesView {

    /**
     * Builds an anonymous command around the call, so every method shares one queue-then-run path.
     */
    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (OneXGamesAllGamesView) -> Unit) {
        val command = object : ViewCommand<OneXGamesAllGamesView>(tag, strategy) {
            override fun apply(view: OneXGamesAllGamesView) = call(view)
        }
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so even a one-shot command stays queued until a view
        // has run it.
        if (hasNotView()) return
        // Every attached view runs the same command.
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) =
        apply("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    override fun showProgress(show: Boolean) =
        apply("showProgress", AddToEndSingleTagStrategy::class.java) { it.showProgress(show) }

    override fun showEmptyView(lottieConfig: EmptyViewModel) =
        apply("showEmptyView", AddToEndSingleTagStrategy::class.java) { it.showEmptyView(lottieConfig) }

    override fun setAdapterAuthorized(isAuthorized: Boolean) =
        apply("setAdapterAuthorized", AddToEndSingleTagStrategy::class.java) { it.setAdapterAuthorized(isAuthorized) }

    override fun loadGameShortcut(gameId: Int, gameName: String, gameUrl: String, shortcutsNavigationProvider: ShortcutsNavigationProvider) =
        apply("loadGameShortcut", OneExecutionStateStrategy::class.java) {
            it.loadGameShortcut(gameId, gameName, gameUrl, shortcutsNavigationProvider)
        }

    override fun showActionSelectorDialog(isCurrentlyFavorite: Boolean) =
        apply("showActionSelectorDialog", OneExecutionStateStrategy::class.java) { it.showActionSelectorDialog(isCurrentlyFavorite) }

    /**
     * One-shot, so a reset reaches the view once and is not replayed after a reattach.
     */
    override fun reset() =
        apply("reset", OneExecutionStateStrategy::class.java) { it.reset() }

    override fun setAuthorized(isAuthorized: Boolean) =
        apply("setAuthorized", AddToEndSingleTagStrategy::class.java) { it.setAuthorized(isAuthorized) }

    /**
     * The list and the chosen id travel as one command, so only the newest pair is replayed; for
     * instance, a later call with id 5 replaces an earlier one with id 3.
     */
    override fun showCategories(categories: List<GamesCategory>, selectedCategoryId: Int) =
        apply("showCategories", AddToEndSingleTagStrategy::class.java) { it.showCategories(categories, selectedCategoryId) }

    override fun showGames(games: List<GpResult>) =
        apply("showGames", AddToEndSingleTagStrategy::class.java) { it.showGames(games) }

    /**
     * Favourites have their own tag, so updating them leaves the queued showGames command in
     * place.
     */
    override fun updateFavoriteGames(favorites: List<FavoriteGame>) =
        apply("updateFavoriteGames", AddToEndSingleTagStrategy::class.java) { it.updateFavoriteGames(favorites) }

    override fun showLoading(show: Boolean) =
        apply("showLoading", AddToEndSingleTagStrategy::class.java) { it.showLoading(show) }

    override fun hideEmptyView() =
        apply("hideEmptyView", AddToEndSingleTagStrategy::class.java) { it.hideEmptyView() }

    override fun showError(lottieConfig: EmptyViewModel) =
        apply("showError", AddToEndSingleTagStrategy::class.java) { it.showError(lottieConfig) }

    override fun hideError() =
        apply("hideError", AddToEndSingleTagStrategy::class.java) { it.hideError() }

    override fun showBalance(balance: String) =
        apply("showBalance", AddToEndSingleTagStrategy::class.java) { it.showBalance(balance) }

    /**
     * Only the latest indicator state is replayed; for example, true then false leaves false.
     */
    override fun setFilterIndicator(isActive: Boolean) =
        apply("setFilterIndicator", AddToEndSingleTagStrategy::class.java) { it.setFilterIndicator(isActive) }
}
