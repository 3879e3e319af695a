package com.melvorix.onexgames.features.common

import com.melvorix.onexgames.utils.FinishCasinoDialogUtils
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import org.melvorix.ui_common.router.Router

/**
 * What a game played in its own activity is told besides the old games' calls: the input lock
 * while a round runs, the account dialogs, the end of a round and leaving the activity.
 */
interface NewCasinoMoxyView : NewOneXBonusesView {
    fun lockInput()
    fun unlockInput()
    fun showWinAmount(money: Float)
    fun setBalance(balance: Balance)
    fun setActionsEnabled(enabled: Boolean)
    fun showBonusAccountWarning()
    fun showChangeBalanceAccountError()
    fun showInsufficientFunds(title: String, message: String, balanceId: Long, enableChangeBalance: Boolean)
    fun onBalanceSelected(balanceId: Long)
    fun returnBalanceResult(balanceId: Long, navigator: Router?)
    fun onBalanceSwitched()
    fun showUnfinishedGameDialog()
    fun showFinishDialogWithCallback(
        money: Float,
        finishCondition: FinishCasinoDialogUtils.FinishState?,
        onAfterDelay: () -> Unit = {},
    )
    fun showFinishDialogWithDelay(
        money: Float,
        finishCondition: FinishCasinoDialogUtils.FinishState?,
        delay: Long,
        checkBeforeNewGame: Boolean,
        onAfterDelay: () -> Unit,
    )
    fun showGameNotFinishedDialog()
    fun setMantissa2(mantissa: Int)
    fun onAmountChanged(amount: Float, currency: String)
    fun setBalanceViewEnabled(value: Boolean)
    fun setLimits2(minValue: Float, maxValue: Float, currency: String, type: OneXGamesType)
    fun showGamesNavigation(isBonusCurrency: Boolean, gameType: OneXGamesType)
    fun setNavigationIconDimmed(dimmed: Boolean)
    fun exitActivity()

    /** Paying in from a game in its own activity: the screen that opened it holds the router. */
    fun openPaymentScreen(accountId: Long)
}
