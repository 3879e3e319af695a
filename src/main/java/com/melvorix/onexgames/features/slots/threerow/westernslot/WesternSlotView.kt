/*
 * Declares what the presenter can ask the western slot screen to do, on top of NewOneXBonusesView.
 * The Moxy annotations set how each call is kept in WesternSlotView$$State.
 */
package com.melvorix.onexgames.features.slots.threerow.westernslot

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * AddToEndSingleStrategy applies to each method here without its own annotation, so only the
 * latest call per method is replayed.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface WesternSlotView : NewOneXBonusesView {
    fun startSpin()
    fun enableButtons(blocked: Boolean)
    fun stopSpin(matrix: Array<IntArray>)
    fun showGameFinishDialog(textResId: String)
    fun clearBetSum()
    fun blockAccountSpinner(blocked: Boolean)
    fun setDefaultColorCircles()
    fun enableCasinoBetView(isEnabled: Boolean)
    fun setLinesAmount(lines: Int)
    fun showChooseLinesLayout(isShow: Boolean)
    fun setAmountOfLinesText(text: String)
    fun startAlphaState(isEnabled: Boolean)
    fun showWinLines(line: Int?)
    fun enableBtnForward(enabled: Boolean)
    fun enableBtnBack(enabled: Boolean)
    fun setCirclesAlpha(alpha: Float)
    fun showProgress(show: Boolean)
    fun highlightWinLines(lines: List<Int>)
    fun finishGame(
        winSum: Array<Int>, bonusLines: List<Pair<Int, Int>>, rowId: Int, itemPerRow: Int,
        winLines: List<Int>, fullBonusLines: Array<IntArray>
    )

    /**
     * SkipStrategy overrides the default: the call is never stored. Omitting the argument passes
     * true.
     */
    @StateStrategyType(SkipStrategy::class)
    fun startState(isEnabled: Boolean = true)
}
