/*
 * Adds to the shared games view what the favourites screen shows: the balance, the favourite games
 * and the empty states. The calls that show state are kept for replay, while the balance dialog
 * and the balance list's error run once.
 */
package com.drarorix.gamesui.features.favorites.views

import com.melvorix.onexuser.domain.entity.onexgame.GpResult
import favorites.FavoriteGame
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

/** The favourite games with the games balance above them. */
interface OneXGamesFavoritesView : OneXGamesBaseGamesView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBalanceView(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setBalance(balance: String)

    /**
     * Runs once, so a dialog the user closed is not reopened after the view reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChangeBalanceDialog()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showEmptyLottie(lottieConfig: EmptyViewModel)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showEmptyPlaceholder(lottieConfig: EmptyViewModel)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showContent()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showGames(oneXGamesTypes: List<GpResult>)

    /**
     * Only the newest favourites list is kept, so a reattached view gets the current one.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFavorites(favorites: List<FavoriteGame>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showBalanceListError()
}
