package com.melvorix.onexgames.features.spinandwin

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import com.melvorix.onexgames.features.spinandwin.views.enums.SpinAndWinScreenState
import com.melvorix.onexgames.utils.FinishCasinoDialogUtils.FinishState
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import org.melvorix.ui_common.router.Router
import responses.SpinAndWinResponse

/**
 * Moxy's view state for [SpinAndWinView]: what the screen shows is kept and replayed to a view
 * attached later; the spin, the result and dialogs reach the attached view once.
 */
class `SpinAndWinView$$State` : NewOneXBonusesViewState<SpinAndWinView>(), SpinAndWinView {

    override fun applyMinimalBet() = kept("applyMinimalBet") { it.applyMinimalBet() }
    override fun showMinimalBet() = kept("showMinimalBet") { it.showMinimalBet() }
    override fun changeScreenState(screenState: SpinAndWinScreenState) =
        kept("changeScreenState") { it.changeScreenState(screenState) }
    override fun spinWheel(coefficient: Float, sectorIndex: Int) = once("spinWheel") { it.spinWheel(coefficient, sectorIndex) }
    override fun showGameResult(response: SpinAndWinResponse, isBetGame: Boolean) =
        once("showGameResult") { it.showGameResult(response, isBetGame) }

    override fun lockInput() = kept("lockInput") { it.lockInput() }
    override fun unlockInput() = kept("lockInput") { it.unlockInput() }
    override fun showWinAmount(money: Float) = once("showWinAmount") { it.showWinAmount(money) }
    override fun setBalance(balance: Balance) = kept("setBalance") { it.setBalance(balance) }
    override fun setActionsEnabled(enabled: Boolean) = kept("setActionsEnabled") { it.setActionsEnabled(enabled) }
    override fun showBonusAccountWarning() = once("showBonusAccountWarning") { it.showBonusAccountWarning() }
    override fun showChangeBalanceAccountError() = once("showChangeBalanceAccountError") { it.showChangeBalanceAccountError() }
    override fun showInsufficientFunds(title: String, message: String, balanceId: Long, enableChangeBalance: Boolean) =
        once("showInsufficientFunds") { it.showInsufficientFunds(title, message, balanceId, enableChangeBalance) }
    override fun onBalanceSelected(balanceId: Long) = once("onBalanceSelected") { it.onBalanceSelected(balanceId) }
    override fun returnBalanceResult(balanceId: Long, navigator: Router?) =
        once("returnBalanceResult") { it.returnBalanceResult(balanceId, navigator) }
    override fun onBalanceSwitched() = once("onBalanceSwitched") { it.onBalanceSwitched() }
    override fun showUnfinishedGameDialog() = once("showUnfinishedGameDialog") { it.showUnfinishedGameDialog() }
    override fun showFinishDialogWithCallback(money: Float, finishCondition: FinishState?, onAfterDelay: () -> Unit) =
        once("showFinishDialogWithCallback") { it.showFinishDialogWithCallback(money, finishCondition, onAfterDelay) }
    override fun showFinishDialogWithDelay(
        money: Float, finishCondition: FinishState?, delay: Long, checkBeforeNewGame: Boolean, onAfterDelay: () -> Unit,
    ) = once("showFinishDialogWithDelay") { it.showFinishDialogWithDelay(money, finishCondition, delay, checkBeforeNewGame, onAfterDelay) }
    override fun showGameNotFinishedDialog() = once("showGameNotFinishedDialog") { it.showGameNotFinishedDialog() }
    override fun setMantissa2(mantissa: Int) = kept("setMantissa2") { it.setMantissa2(mantissa) }
    override fun onAmountChanged(amount: Float, currency: String) = kept("onAmountChanged") { it.onAmountChanged(amount, currency) }
    override fun setBalanceViewEnabled(value: Boolean) = kept("setBalanceViewEnabled") { it.setBalanceViewEnabled(value) }
    override fun setLimits2(minValue: Float, maxValue: Float, currency: String, type: OneXGamesType) =
        kept("setLimits2") { it.setLimits2(minValue, maxValue, currency, type) }
    override fun showGamesNavigation(isBonusCurrency: Boolean, gameType: OneXGamesType) =
        once("showGamesNavigation") { it.showGamesNavigation(isBonusCurrency, gameType) }
    override fun setNavigationIconDimmed(dimmed: Boolean) = kept("setNavigationIconDimmed") { it.setNavigationIconDimmed(dimmed) }
    override fun exitActivity() = once("exitActivity") { it.exitActivity() }
}
