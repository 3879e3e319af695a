/*
 * Adds to the shared games view the calls of the screen that lists all games: categories, games,
 * favourites, loading and error states, the balance and the filter's indicator. Every call here
 * except reset keeps its newest call for a later view, and reset runs just once.
 */
package com.drarorix.gamesui.features.games.views

import com.drarorix.gamesui.features.favorites.views.OneXGamesBaseGamesView
import com.melvorix.onexuser.domain.entity.onexgame.GamesCategory
import com.melvorix.onexuser.domain.entity.onexgame.GpResult
import favorites.FavoriteGame
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

/** The list of all the section's games by category, with search, the filter's mark and the games balance. */
interface OneXGamesAllGamesView : OneXGamesBaseGamesView {

    /**
     * One-shot, so that a view reattaching after a reset does not clear itself again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun reset()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setAuthorized(isAuthorized: Boolean)

    /**
     * Takes the whole category list with the selected id, so the view can mark the chosen one
     * itself.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCategories(categories: List<GamesCategory>, selectedCategoryId: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showGames(games: List<GpResult>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateFavoriteGames(favorites: List<FavoriteGame>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideEmptyView()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showError(lottieConfig: EmptyViewModel)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideError()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBalance(balance: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setFilterIndicator(isActive: Boolean)
}
