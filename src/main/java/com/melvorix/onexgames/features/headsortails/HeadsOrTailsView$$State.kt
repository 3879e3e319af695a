/*
 * Stands between HeadsOrTailsPresenter and its view. Each command is handed to kept or once, keyed
 * by its method name, with a lambda that makes the same call on a view. The commands wrapped in
 * kept are exactly the ones HeadsOrTailsView marks AddToEndSingleStrategy, and those in once are
 * the ones it marks OneExecutionStateStrategy.
 */
package com.melvorix.onexgames.features.headsortails

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import limits.SearchQueryHandler

class `HeadsOrTailsView$$State` : NewOneXBonusesViewState<HeadsOrTailsView>(), HeadsOrTailsView {
    override fun setLimits(limits: SearchQueryHandler) = kept("setLimits") { it.setLimits(limits) }
    /**
     * startFlip, endGame, onBonusApplied and markGameFinished are the only commands passed to
     * once.
     */
    override fun startFlip() = once("startFlip") { it.startFlip() }
    override fun setCoinSide(isHead: Boolean) = kept("setCoinSide") { it.setCoinSide(isHead) }
    override fun setBetAmount(amount: Float) = kept("setBetAmount") { it.setBetAmount(amount) }
    override fun endGame(newAccountSum: Float) = once("endGame") { it.endGame(newAccountSum) }
    override fun onBonusApplied(newAccountSum: Float) = once("onBonusApplied") { it.onBonusApplied(newAccountSum) }
    override fun hideNumberPicker() = kept("hideNumberPicker") { it.hideNumberPicker() }
    override fun markGameFinished() = once("markGameFinished") { it.markGameFinished() }
    override fun showPlayPrice(selectedValue: Int, isBonusApplied: Boolean) =
        kept("showPlayPrice") { it.showPlayPrice(selectedValue, isBonusApplied) }
    override fun restoreSelection(selectedValue: Int, isRaiseBetMode: Boolean, isWithdrawAllowed: Boolean) =
        kept("restoreSelection") { it.restoreSelection(selectedValue, isRaiseBetMode, isWithdrawAllowed) }
}
