/*
 * Declares the War screen's view contract, adding card-state, progress and game-over calls on top
 * of the NewOneXBonusesView methods.
 */
package com.melvorix.onexgames.features.war

import cards.GameCard
import com.melvorix.onexgames.features.common.NewOneXBonusesView
import com.melvorix.onexgames.features.war.models.WarGameStatus
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * AddToEndSingleStrategy is the default strategy for these methods, matching the commands built
 * for them in WarView$$State.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface WarView : NewOneXBonusesView {
    fun startWarState(cards: List<GameCard>, factor: Float, status: WarGameStatus, amount: Double)
    fun showProgress(show: Boolean)
    fun startEndGameState(cards: List<GameCard>, factor: Float, status: WarGameStatus)
    fun gameOver(factor: Float, status: WarGameStatus)
}
