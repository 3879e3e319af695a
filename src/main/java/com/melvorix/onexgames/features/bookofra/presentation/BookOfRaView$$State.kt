/*
 * Implements BookOfRaView as a Moxy view state: each override wraps a call of the same method on
 * the real view, with the same arguments, in a lambda and hands it to kept or once together with a
 * tag string. A presenter talks to this object, and the lambdas are what reach the attached view.
 */
package com.melvorix.onexgames.features.bookofra.presentation

import bookofradata.SpinResult
import com.melvorix.onexgames.features.bookofra.presentation.utils.BookOfRaGameStateEnum
import com.melvorix.onexgames.features.common.NewOneXBonusesViewState

class `BookOfRaView$$State` : NewOneXBonusesViewState<BookOfRaView>(), BookOfRaView {
    override fun updateState(state: BookOfRaGameStateEnum) = kept("updateState") { it.updateState(state) }
    override fun showProgress(show: Boolean) = kept("showProgress") { it.showProgress(show) }
    override fun startSpin() = once("startSpin") { it.startSpin() }
    override fun clearField() = once("clearField") { it.clearField() }
    override fun showField(rows: Array<IntArray>) = kept("showField") { it.showField(rows) }
    override fun showSpinResult(result: SpinResult) = once("showSpinResult") { it.showSpinResult(result) }
    /**
     * The tag, not the method name, groups commands: showWin, showLose and showBonusSpins all pass
     * "showResult", so they share one tag.
     */
    override fun showWin(sum: Double) = kept("showResult") { it.showWin(sum) }
    override fun showLose() = kept("showResult") { it.showLose() }
    override fun showBonusSpins(spinsLeft: Int, winSum: Double) = kept("showResult") { it.showBonusSpins(spinsLeft, winSum) }
    override fun showBonusRotateCount(count: Int) = kept("showBonusRotateCount") { it.showBonusRotateCount(count) }
    override fun showLastBet(sum: Float) = kept("showLastBet") { it.showLastBet(sum) }
    /**
     * showFreeBetMode and showBetMode likewise share the tag "betMode".
     */
    override fun showFreeBetMode() = kept("betMode") { it.showFreeBetMode() }
    override fun showBetMode() = kept("betMode") { it.showBetMode() }
    override fun onBalanceChanged() = once("onBalanceChanged") { it.onBalanceChanged() }
}
