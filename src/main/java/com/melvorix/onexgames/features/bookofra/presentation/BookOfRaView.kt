/*
 * The Book of Ra screen's calls, on top of the shared account and bonus calls it inherits: the
 * game phase, the reels' rows and spin result, a win or loss, bonus spins and switching between
 * free bet and money bet.
 */
package com.melvorix.onexgames.features.bookofra.presentation

import bookofradata.SpinResult
import com.melvorix.onexgames.features.bookofra.presentation.utils.BookOfRaGameStateEnum
import com.melvorix.onexgames.features.common.NewOneXBonusesView

interface BookOfRaView : NewOneXBonusesView {
    fun updateState(state: BookOfRaGameStateEnum)
    fun showProgress(show: Boolean)
    fun startSpin()
    fun clearField()
    fun showField(rows: Array<IntArray>)
    fun showSpinResult(result: SpinResult)
    fun showWin(sum: Double)
    fun showLose()
    fun showBonusSpins(spinsLeft: Int, winSum: Double)
    fun showBonusRotateCount(count: Int)
    fun showLastBet(sum: Float)
    fun showFreeBetMode()
    fun showBetMode()
    fun onBalanceChanged()
}
