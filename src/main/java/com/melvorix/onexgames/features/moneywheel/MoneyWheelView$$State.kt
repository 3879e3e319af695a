/*
 * Records each MoneyWheelView call as a command for Moxy, so that a view attaching later still
 * gets the screen's state. Every call goes through kept or once, which come from
 * NewOneXBonusesViewState, and the method's name is the command's tag.
 */
package com.melvorix.onexgames.features.moneywheel

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import com.melvorix.onexgames.features.moneywheel.models.MoneyWheelCoefs
import com.melvorix.onexgames.features.moneywheel.models.MoneyWheelPlayResponse

/** Moxy's view state for [MoneyWheelView], under the strategies the view declares. */
class `MoneyWheelView$$State` : NewOneXBonusesViewState<MoneyWheelView>(), MoneyWheelView {

    /**
     * Each override's choice follows the strategy MoneyWheelView declares for that method: kept
     * for AddToEndSingleStrategy and once for OneExecutionStateStrategy.
     */
    override fun showCoefs(coefs: MoneyWheelCoefs) = kept("showCoefs") { it.showCoefs(coefs) }
    override fun showStartScreen(visible: Boolean) = kept("showStartScreen") { it.showStartScreen(visible) }
    /**
     * startGame and showPlayResult are the only calls that use once, matching
     * OneExecutionStateStrategy, under which a reattached view is not sent the command again.
     */
    override fun startGame() = once("startGame") { it.startGame() }
    override fun showPlayResult(response: MoneyWheelPlayResponse?) = once("showPlayResult") { it.showPlayResult(response) }
    override fun showWin(sumWin: String, coef: String) = kept("showWin") { it.showWin(sumWin, coef) }
    override fun showLose() = kept("showLose") { it.showLose() }
    override fun showFinishState(visiblePMore: Boolean, visibleNewGame: Boolean, viewSum: Float) =
        kept("showFinishState") { it.showFinishState(visiblePMore, visibleNewGame, viewSum) }
    override fun updatePlayMore(sum: Float, currency: String) = kept("updatePlayMore") { it.updatePlayMore(sum, currency) }
    override fun enableButtons(isEnable: Boolean) = kept("enableButtons") { it.enableButtons(isEnable) }
}
