/*
 * Declares the view calls that the all-games and favourites screens share, with a Moxy strategy on
 * each call deciding what a view attaching later still receives.
 */
package com.drarorix.gamesui.features.favorites.views

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import shortcuts.ShortcutsNavigationProvider

/** A list of the section's games: what the shared favourite logic tells it. */
interface OneXGamesBaseGamesView : BaseNewView {

    /**
     * Keeps only the newest call of this method, so a reattached view gets the last progress
     * state.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgress(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showEmptyView(lottieConfig: EmptyViewModel)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setAdapterAuthorized(isAuthorized: Boolean)

    /**
     * Runs once and is then dropped, so a shortcut is not requested again when the view
     * reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun loadGameShortcut(gameId: Int, gameName: String, gameUrl: String, shortcutsNavigationProvider: ShortcutsNavigationProvider)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showActionSelectorDialog(isCurrentlyFavorite: Boolean)
}
