/*
 * Sends every call of the activity games' screen through the kept and once helpers of
 * NewOneXBonusesViewState, so a presenter can call the view while none is attached. Calls under
 * kept carry lasting screen state, such as the input lock, the balance, the limits and enabled
 * controls, and only the latest call per tag is replayed to a view attached later. Calls under
 * once are dialogs, navigation and events, each delivered a single time to the views present or to
 * the next one attached.
 */
package com.melvorix.onexgames.features.common

import com.melvorix.onexgames.utils.FinishCasinoDialogUtils.FinishState
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import org.melvorix.ui_common.router.Router

/** Moxy's view state for what every activity game's screen shows ([NewCasinoMoxyView]); a game's `$$State` adds its own calls. */
abstract class NewCasinoMoxyViewState<V : NewCasinoMoxyView> : NewOneXBonusesViewState<V>(), NewCasinoMoxyView {

    /**
     * lockInput and unlockInput share one tag, so only the later of the two is kept; after
     * lockInput then unlockInput, a view attached later gets only unlockInput.
     */
    override fun lockInput() = kept("lockInput") { it.lockInput() }
    override fun unlockInput() = kept("lockInput") { it.unlockInput() }
    /**
     * A win amount is shown once, on the view present now or on the next one attached, and is
     * never replayed after that.
     */
    override fun showWinAmount(money: Float) = once("showWinAmount") { it.showWinAmount(money) }
    override fun setBalance(balance: Balance) = kept("setBalance") { it.setBalance(balance) }
    override fun setActionsEnabled(enabled: Boolean) = kept("setActionsEnabled") { it.setActionsEnabled(enabled) }
    override fun showBonusAccountWarning() = once("showBonusAccountWarning") { it.showBonusAccountWarning() }
    override fun showChangeBalanceAccountError() = once("showChangeBalanceAccountError") { it.showChangeBalanceAccountError() }
    /**
     * The dialog's arguments are captured in the lambda, so a view attached later gets exactly the
     * values of this call.
     */
    override fun showInsufficientFunds(title: String, message: String, balanceId: Long, enableChangeBalance: Boolean) =
        once("showInsufficientFunds") { it.showInsufficientFunds(title, message, balanceId, enableChangeBalance) }
    override fun onBalanceSelected(balanceId: Long) = once("onBalanceSelected") { it.onBalanceSelected(balanceId) }
    override fun returnBalanceResult(balanceId: Long, navigator: Router?) =
        once("returnBalanceResult") { it.returnBalanceResult(balanceId, navigator) }
    override fun onBalanceSwitched() = once("onBalanceSwitched") { it.onBalanceSwitched() }
    override fun showUnfinishedGameDialog() = once("showUnfinishedGameDialog") { it.showUnfinishedGameDialog() }
    /**
     * The onAfterDelay callback is captured with the other arguments and handed to whichever view
     * the queued command reaches.
     */
    override fun showFinishDialogWithCallback(money: Float, finishCondition: FinishState?, onAfterDelay: () -> Unit) =
        once("showFinishDialogWithCallback") { it.showFinishDialogWithCallback(money, finishCondition, onAfterDelay) }
    override fun showFinishDialogWithDelay(
        money: Float, finishCondition: FinishState?, delay: Long, checkBeforeNewGame: Boolean, onAfterDelay: () -> Unit,
    ) = once("showFinishDialogWithDelay") { it.showFinishDialogWithDelay(money, finishCondition, delay, checkBeforeNewGame, onAfterDelay) }
    override fun showGameNotFinishedDialog() = once("showGameNotFinishedDialog") { it.showGameNotFinishedDialog() }
    /**
     * Each setter under kept holds only its latest arguments; for example, setMantissa2(2) then
     * setMantissa2(4) while detached replays only setMantissa2(4) to the new view.
     */
    override fun setMantissa2(mantissa: Int) = kept("setMantissa2") { it.setMantissa2(mantissa) }
    override fun onAmountChanged(amount: Float, currency: String) = kept("onAmountChanged") { it.onAmountChanged(amount, currency) }
    override fun setBalanceViewEnabled(value: Boolean) = kept("setBalanceViewEnabled") { it.setBalanceViewEnabled(value) }
    override fun setLimits2(minValue: Float, maxValue: Float, currency: String, type: OneXGamesType) =
        kept("setLimits2") { it.setLimits2(minValue, maxValue, currency, type) }
    override fun showGamesNavigation(isBonusCurrency: Boolean, gameType: OneXGamesType) =
        once("showGamesNavigation") { it.showGamesNavigation(isBonusCurrency, gameType) }
    override fun setNavigationIconDimmed(dimmed: Boolean) = kept("setNavigationIconDimmed") { it.setNavigationIconDimmed(dimmed) }
    /**
     * exitActivity and openPaymentScreen are once, so a view attached after they were delivered
     * neither leaves nor opens the payment screen again.
     */
    override fun exitActivity() = once("exitActivity") { it.exitActivity() }
    override fun openPaymentScreen(accountId: Long) = once("openPaymentScreen") { it.openPaymentScreen(accountId) }
}
