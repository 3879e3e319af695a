/*
 * Declares the calls the Fruit Blast presenter makes on its screen through Moxy. Under the
 * interface-wide AddToEndSingleStrategy, Moxy keeps the last call of each command and replays it
 * to a screen that attaches again.
 */
package com.melvorix.onexgames.features.fruitblast

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import models.GameInfo
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** What the Fruit Blast presenter tells its screen; the board and the panels are kept for a recreated screen. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface FruitBlastView : NewOneXBonusesView {
    fun showProgress(show: Boolean)
    fun setControlsBlocked(blocked: Boolean)
    fun setActiveGameId(gameId: Long)

    /**
     * Runs on the screen attached at the time and is not replayed to a screen that attaches later.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onGameRestored()
    fun showBetView(show: Boolean)
    fun showBoard(show: Boolean)
    fun setResultVisible(visible: Boolean)
    fun resetBoard()
    fun resetGameView()
    fun updateBoard(cells: List<List<Int>>, bonuses: List<Int>)
    fun showWin(betAmount: Float, currencySymbol: String, betSum: Float, factors: List<GameInfo.Factor>)
    fun showLose(betSum: Float, currencySymbol: String)
}
