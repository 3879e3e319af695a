package com.melvorix.onexgames.features.nervesofsteal

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import com.melvorix.onexgames.utils.FinishCasinoDialogUtils.FinishState
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import models.NervesOfStealModel
import org.melvorix.ui_common.router.Router

/**
 * Moxy's view state for [NervesOfStealView]: what the screen shows is kept and replayed to a view
 * attached later; dialogs and one-off events reach the attached view once.
 */
class `NervesOfStealView$$State` : NewOneXBonusesViewState<NervesOfStealView>(), NervesOfStealView {

    override fun setAttemptsCount(count: Int) = kept("setAttemptsCount") { it.setAttemptsCount(count) }
    override fun setMakeBetVisible(visible: Boolean) = kept("setMakeBetVisible") { it.setMakeBetVisible(visible) }
    override fun setFieldEnabled(enabled: Boolean) = kept("setFieldEnabled") { it.setFieldEnabled(enabled) }
    override fun setCoefText(text: String) = kept("setCoefText") { it.setCoefText(text) }
    override fun setWinText(text: String) = kept("setWinText") { it.setWinText(text) }
    override fun setTakePrizeEnabled(enabled: Boolean) = kept("setTakePrizeEnabled") { it.setTakePrizeEnabled(enabled) }
    override fun setBetInputEnabled(enabled: Boolean) = kept("setBetInputEnabled") { it.setBetInputEnabled(enabled) }
    override fun setTakePrizeVisible(visible: Boolean) = kept("setTakePrizeVisible") { it.setTakePrizeVisible(visible) }
    override fun setGameResultVisible(visible: Boolean) = kept("setGameResultVisible") { it.setGameResultVisible(visible) }
    override fun setProgressVisible(visible: Boolean) = kept("setProgressVisible") { it.setProgressVisible(visible) }
    override fun setSumText(text: String) = kept("setSumText") { it.setSumText(text) }
    override fun showLoseDialog() = once("showLoseDialog") { it.showLoseDialog() }
    override fun showWinDialog(sum: Double) = once("showWinDialog") { it.showWinDialog(sum) }
    override fun showSelectedCards(selectedCards: MutableList<NervesOfStealModel.Cell>) =
        kept("showSelectedCards") { it.showSelectedCards(selectedCards) }
    override fun showCoins(coins: MutableList<NervesOfStealModel.Cell>) = kept("showCoins") { it.showCoins(coins) }
    override fun resetField() = kept("resetField") { it.resetField() }
    override fun resetAttempts() = kept("resetAttempts") { it.resetAttempts() }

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
