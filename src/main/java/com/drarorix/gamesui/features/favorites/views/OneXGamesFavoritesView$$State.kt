/*
 * Stands between a favourites presenter and its views: each call becomes a Moxy command that is
 * queued under the method's name and then run on every attached view. Commands issued while no
 * view is attached stay queued, so Moxy can replay them when a view arrives.
 */
package com.drarorix.gamesui.features.favorites.views

import com.melvorix.onexuser.domain.entity.onexgame.GpResult
import favorites.FavoriteGame
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import shortcuts.ShortcutsNavigationProvider

class `OneXGamesFavoritesView$$State` : MvpViewState<OneXGamesFavoritesView>(), OneXGamesFavoritesView {

    /**
     * Wraps the call as a command tagged with the method's name, and the tag lets a tag strategy
     * replace the earlier command of the same method.
     */
    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (OneXGamesFavoritesView) -> Unit) {
        val command = object : ViewCommand<OneXGamesFavoritesView>(tag, strategy) {
            override fun apply(view: OneXGamesFavoritesView) = call(view)
        }
        // Queues the command before any view check, which is what lets a screen attaching later
        // still receive it.
        viewCommands.beforeApply(command)
        // With no view the command is neither run nor finished, so a one-shot command such as
        // onError waits for the next view instead of being lost.
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        // Lets the strategy finish the command, which drops a one-shot command once the views have
        // run it.
        viewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) =
        apply("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    /**
     * Only the newest showProgress stays queued; for example, true then false leaves just false to
     * replay.
     */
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

    override fun showBalanceView(show: Boolean) =
        apply("showBalanceView", AddToEndSingleTagStrategy::class.java) { it.showBalanceView(show) }

    override fun setBalance(balance: String) =
        apply("setBalance", AddToEndSingleTagStrategy::class.java) { it.setBalance(balance) }

    /**
     * A one-shot command, so the dialog is not reopened when the view reattaches.
     */
    override fun showChangeBalanceDialog() =
        apply("showChangeBalanceDialog", OneExecutionStateStrategy::class.java) { it.showChangeBalanceDialog() }

    override fun showEmptyLottie(lottieConfig: EmptyViewModel) =
        apply("showEmptyLottie", AddToEndSingleTagStrategy::class.java) { it.showEmptyLottie(lottieConfig) }

    override fun showEmptyPlaceholder(lottieConfig: EmptyViewModel) =
        apply("showEmptyPlaceholder", AddToEndSingleTagStrategy::class.java) { it.showEmptyPlaceholder(lottieConfig) }

    override fun showContent() =
        apply("showContent", AddToEndSingleTagStrategy::class.java) { it.showContent() }

    override fun showGames(oneXGamesTypes: List<GpResult>) =
        apply("showGames", AddToEndSingleTagStrategy::class.java) { it.showGames(oneXGamesTypes) }

    override fun showFavorites(favorites: List<FavoriteGame>) =
        apply("showFavorites", AddToEndSingleTagStrategy::class.java) { it.showFavorites(favorites) }

    override fun showBalanceListError() =
        apply("showBalanceListError", OneExecutionStateStrategy::class.java) { it.showBalanceListError() }
}
