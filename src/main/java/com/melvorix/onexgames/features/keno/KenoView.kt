/*
 * Declares the commands the Keno presenter sends to its screen and adds them to the bonus commands
 * of NewOneXBonusesView. The interface-level AddToEndSingleStrategy applies to every command, so
 * the view state keeps one copy of each command, the newest, and replays it to a re-attached view.
 */
package com.melvorix.onexgames.features.keno

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/** What the Keno presenter asks of its screen: the field, the draw number by number, and the result. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface KenoView : NewOneXBonusesView {
    fun showProgress(show: Boolean)
    /**
     * Takes the whole pay table in one call, in the same nested-list shape that
     * KenoRepository.getCoefficients emits.
     */
    fun setCoefficients(coefficients: List<List<Double>>)
    fun clearSelectedNumbers()
    fun showNextNumber(number: Int, firstHalf: Boolean, drawn: Boolean)
    fun onRollingFinished(selectedCount: Int, matchedCount: Int)
    fun hideControls()
    fun prepareField()
    fun resetGame()
    fun showMultiplier(multiplier: Int)
    fun selectRandomNumbers(numbers: Set<Int>)
    fun showAutoPick(show: Boolean)
    fun showResult(betSum: Float, coefficient: Double)
    fun showMatchesInfo(matchedCount: Int, selectedCount: Int)
    fun onBalanceSelected()
}
