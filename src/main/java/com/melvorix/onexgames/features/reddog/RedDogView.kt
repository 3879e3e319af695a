/*
 * Adds card and bet-control calls to the NewOneXBonusesView contract, taking card values, screen
 * positions, a factor and a balance id. The AddToEndSingleStrategy annotation sets the default
 * strategy, but RedDogView$$State names a strategy for each command itself.
 */
package com.melvorix.onexgames.features.reddog

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import cards.GameCard
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface RedDogView : NewOneXBonusesView {
    fun showCard(firstCard: GameCard, secondCard: GameCard, cardX: Float)

    fun hideBetSumView()

    fun showConsCard(
        firstCard: GameCard,
        secondCard: GameCard,
        cardX: Float,
        cardY: Float,
        factor: Double,
        newBalanceId: Long
    )

    fun returnGame(
        firstCard: GameCard,
        secondCard: GameCard,
        cardX: Float
    )

    fun showToRaiseButton(show: Boolean)

    /**
     * showPairCard and showContinueCard end with the same cardX, cardY, factor and newBalanceId
     * parameters as showConsCard.
     */
    fun showPairCard(
        firstCard: GameCard,
        secondCard: GameCard,
        thirdCard: GameCard,
        cardX: Float,
        cardY: Float,
        factor: Double,
        newBalanceId: Long
    )

    fun showContinueCard(
        card: GameCard,
        cardX: Float,
        cardY: Float,
        factor: Double,
        newBalanceId: Long
    )
}
