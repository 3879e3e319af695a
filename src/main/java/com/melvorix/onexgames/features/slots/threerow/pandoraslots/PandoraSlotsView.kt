/*
 * Declares what a presenter can ask the three-row slot screen to do: spin and stop the reels, play
 * bonus-level and coin animations, show win lines and dialogs, and set button alpha and enabled
 * state. These calls sit on top of the bonus and balance calls inherited from NewOneXBonusesView.
 * Every call is recorded by PandoraSlotsView$$State, so it can be replayed to a screen that
 * attaches later.
 */
package com.melvorix.onexgames.features.slots.threerow.pandoraslots

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Sets the replay rule for the methods declared below. A newer call of the same method replaces
 * the older one in the saved state and is appended at the end, so a re-attached screen gets only
 * the latest of each.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface PandoraSlotsView : NewOneXBonusesView {

    fun alphaCircles(alpha:Float)

    fun setAlphaButtonForward(alpha: Float)

    fun enableCasinoBetView(enable: Boolean)

    fun showGameFinishDialog(message: String)

    fun setAmountOfLinesText(text: String)

    fun visibilityCoinsInContainers(container : Int, alpha: Float)

    fun enableButtons(enable: Boolean)

    fun showBonusLevel(whichBonus: Int, cells: List<String>, indexes: List<Pair<Int, Int>>, currentCellPosition: String)

    fun animateBonusLevel(whichBonus: Int, cells: List<Pair<Int, Int>>, interimResultCoins: Pair<List<Pair<Int, Int>>, List<String>>, listCoinsCellPosition: List<Int>, currentIndexInList: Float, nameCoinLottie: String, backgroundCoinLottie: String)

    fun startSpin()

    fun stopSpin(matrix: Array<IntArray>)

    fun showProgress(show: Boolean)

    fun alphaStartState(enable: Boolean)

    fun setAlphaButtonBack(alpha: Float)

    /**
     * Kotlin overrides inherit this default of true, so a no-argument call made through the view
     * state records setStartState(true).
     */
    fun setStartState(startState: Boolean = true)

    fun enablePlayButtons(enable: Boolean)

    fun finishGame(cells: Array<Int>, listFor3Coins: List<Pair<Int, Int>>, winSum: Int, numberX: Int, listOfLuckyNumbers: List<Int>, fullMatrix: Array<IntArray>)

    fun animateCoins(position: Pair<Int, Int>, count: Int)

    /**
     * Null is allowed; the view state stores it and forwards it unchanged.
     */
    fun showWinLines(count: Int?)

    fun clearBetSum()

    fun findCoins(i: Int, j: Int, slotWin: Float)

    fun unblockBtnPlay(enable: Boolean)

    fun showChooseLinesLayout(show: Boolean)

    fun highlightWinLines(lines: List<Int>)

    fun disableBalanceView()

    fun enableBtnBack(enable: Boolean)

    fun enableBtnForward(enable: Boolean)

}
