/*
 * Declares what a games list must show: its balance, favourites, error view, adapter mode,
 * progress and games. It also declares openGame to launch a game.
 */
package com.drarorix.slot.gamesbycategory.ui.view

import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.entity.onexslots.AggregatorGame
import com.melvorix.onexslots.features.gamesbycategory.models.AggregatorGameWrapper
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

/**
 * This strategy applies to every method without its own annotation, so each replays only its
 * latest call.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface AggregatorGamesView : BaseNewView {

    /** A list that shows no balance ignores it. */
    fun showBalance(balance: Balance) = Unit

    fun updateFavorite(gameId: Long, favorite: Boolean)

    fun showErrorView(show: Boolean)

    fun updateAdapterMode(isAuth: Boolean)

    fun showProgress(showProgress: Boolean)

    fun showGames(games: List<AggregatorGameWrapper>)

    /**
     * This overrides the default, so opening a game runs once and is never replayed.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openGame(game: AggregatorGame, accountId: Long)
}
