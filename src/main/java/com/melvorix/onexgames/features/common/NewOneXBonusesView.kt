/*
 * The calls a game presenter makes on its screen beyond the game's own moves.
 * NewOneXBonusesViewState queues these calls for Moxy, and BaseOldGameWithBonusFragment gives most
 * of them an empty body that a game overrides. BookOfRaView and NewCasinoMoxyView both extend this
 * contract.
 */
package com.melvorix.onexgames.features.common

import com.melvorix.onexgames.utils.FinishCasinoDialogUtils.FinishState
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import org.melvorix.core.domain.GameBonus
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.router.Router

/**
 * What every old game's presenter tells its screen besides the game itself: the account, the bet
 * limits, the round's start and end.
 */
interface NewOneXBonusesView : BaseNewView {
    fun updateCurrentBalance(balance: Balance)
    fun setFactors(factorFirst: Float, factorSecond: Float, text: String, type: OneXGamesType)
    fun onGameStarted()
    fun onGameFinished()
    fun reset()
    fun enableViews(enabled: Boolean)
    fun showBonus(bonus: GameBonus)
    fun updatePlayAgainButton(factor: Float, text: String)
    fun showBonusWarning()
    fun showMessageMoreThanOneExodus()
    fun showBonusButton(enabled: Boolean)
    fun showErrorPaymentBonusBalanceDialog()
    fun onUpdateBonusId(bonusId: Long)
    /**
     * There are two showFinishDialog overloads: this one also carries the account and whether it
     * is primary, and the view state queues both under the same tag.
     */
    fun showFinishDialog(factor: Float, finishState: FinishState, balanceId: Long, primary: Boolean, callback: () -> Unit)
    fun showGameIsNotFinishedDialog()
    fun showFinishDialog(factor: Float, finishState: FinishState, callback: () -> Unit)
    fun showNYPromotion()
    fun updateIncomingBonus(bonus: GameBonus)
    fun resetBonus()
    fun showUnsufficientBonusAccountDialog()
    fun hideBonusAccounts()
    fun showInsufficientFundsDialog(title: String, message: String, balanceId: Long, primary: Boolean)
    fun setMantissa(mantissa: Int)
    fun setEnabledBalanceView(enabled: Boolean)
    fun openBonusesScreen(openBonuses: Boolean, type: OneXGamesType)
    fun hideNYPromotion()
    fun showChangeAccountToPrimaryDialog(primary: Boolean)
    fun onAccountChanged()
    /**
     * The router travels with the call; NewCasinoMoxyView adds an overload that takes the account
     * only.
     */
    fun openPaymentScreen(accountId: Long, router: Router)
    fun releaseBonusView()
    fun showSimpleFinishDialog(factor: Float, finishState: FinishState, callback: () -> Unit)
    fun isNotPrimaryBalance()
    fun setBackArrowColor(enabled: Boolean)
    fun onBonusLoaded(bonus: GameBonus)
}
