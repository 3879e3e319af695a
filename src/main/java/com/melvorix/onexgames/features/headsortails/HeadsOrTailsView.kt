/*
 * Lists the heads-or-tails screen's commands, each annotated with the Moxy strategy its view state
 * applies. AddToEndSingleStrategy keeps only the latest call of a command and replays it to a view
 * that attaches again, for example after a configuration change. OneExecutionStateStrategy
 * delivers a call once and does not replay it.
 */
package com.melvorix.onexgames.features.headsortails

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import limits.SearchQueryHandler
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface HeadsOrTailsView : NewOneXBonusesView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setLimits(limits: SearchQueryHandler)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startFlip()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCoinSide(isHead: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setBetAmount(amount: Float)

    /** The round is over: [newAccountSum] is shown as what it paid. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun endGame(newAccountSum: Float)

    /** A raised toss was settled; the screen goes on raising or ends the game. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onBonusApplied(newAccountSum: Float)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideNumberPicker()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun markGameFinished()

    /**
     * The presenter passes the raise step to show as selectedValue, with 0 the first step.
     * isBonusApplied is true only for a later step.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPlayPrice(selectedValue: Int, isBonusApplied: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun restoreSelection(selectedValue: Int, isRaiseBetMode: Boolean, isWithdrawAllowed: Boolean)
}
