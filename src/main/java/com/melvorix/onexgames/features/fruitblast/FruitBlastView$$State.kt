/*
 * Records each FruitBlastView call and hands it to the attached screen through kept or once, the
 * helpers that NewOneXBonusesViewState supplies. Every call the interface leaves under its
 * AddToEndSingleStrategy goes through kept. onGameRestored is the only call marked
 * OneExecutionStateStrategy, and it goes through once.
 */
package com.melvorix.onexgames.features.fruitblast

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import models.GameInfo

class `FruitBlastView$$State` : NewOneXBonusesViewState<FruitBlastView>(), FruitBlastView {
    override fun showProgress(show: Boolean) = kept("showProgress") { it.showProgress(show) }
    override fun setControlsBlocked(blocked: Boolean) = kept("setControlsBlocked") { it.setControlsBlocked(blocked) }
    override fun setActiveGameId(gameId: Long) = kept("setActiveGameId") { it.setActiveGameId(gameId) }
    override fun onGameRestored() = once("onGameRestored") { it.onGameRestored() }
    override fun showBetView(show: Boolean) = kept("showBetView") { it.showBetView(show) }
    override fun showBoard(show: Boolean) = kept("showBoard") { it.showBoard(show) }
    override fun setResultVisible(visible: Boolean) = kept("setResultVisible") { it.setResultVisible(visible) }
    /**
     * resetBoard and updateBoard pass the same key, "board", and showWin and showLose share the
     * key "result". Every other call uses its own method name as its key.
     */
    override fun resetBoard() = kept("board") { it.resetBoard() }
    override fun resetGameView() = kept("resetGameView") { it.resetGameView() }
    override fun updateBoard(cells: List<List<Int>>, bonuses: List<Int>) = kept("board") { it.updateBoard(cells, bonuses) }
    override fun showWin(betAmount: Float, currencySymbol: String, betSum: Float, factors: List<GameInfo.Factor>) =
        kept("result") { it.showWin(betAmount, currencySymbol, betSum, factors) }
    override fun showLose(betSum: Float, currencySymbol: String) = kept("result") { it.showLose(betSum, currencySymbol) }
}
