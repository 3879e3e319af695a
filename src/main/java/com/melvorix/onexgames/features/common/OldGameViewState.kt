package com.melvorix.onexgames.features.common

import com.melvorix.onexgames.utils.FinishCasinoDialogUtils.FinishState
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy
import org.melvorix.core.domain.GameBonus
import org.melvorix.ui_common.router.Router

/**
 * Moxy's view state of an old game's screen, for what every such screen shows: a game's own
 * `$$State` extends it with the game's calls ([kept] or [once]).
 */
abstract class OldGameViewState<V : NewOneXBonusesView> : MvpViewState<V>(), NewOneXBonusesView {

    private inner class Command(
        tag: String,
        strategy: Class<out StateStrategy>,
        val call: (V) -> Unit,
    ) : ViewCommand<V>(tag, strategy) {
        override fun apply(view: V) = call(view)
    }

    /** A call replayed to a view attached later, until the next call of the same [tag]. */
    protected fun kept(tag: String, call: (V) -> Unit) = run(Command(tag, AddToEndSingleStrategy::class.java, call))

    /** A call a view gets once: one attached later no longer sees it. */
    protected fun once(tag: String, call: (V) -> Unit) = run(Command(tag, OneExecutionStateStrategy::class.java, call))

    private fun run(command: Command) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) command.call(view)
        viewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) = once("onError") { it.onError(throwable) }
    override fun updateCurrentBalance(balance: Balance) = kept("updateCurrentBalance") { it.updateCurrentBalance(balance) }
    override fun setFactors(factorFirst: Float, factorSecond: Float, text: String, type: OneXGamesType) =
        kept("setFactors") { it.setFactors(factorFirst, factorSecond, text, type) }
    override fun onGameStarted() = kept("gameState") { it.onGameStarted() }
    override fun onGameFinished() = kept("gameState") { it.onGameFinished() }
    override fun reset() = once("reset") { it.reset() }
    override fun enableViews(enabled: Boolean) = kept("enableViews") { it.enableViews(enabled) }
    override fun showBonus(bonus: GameBonus) = kept("showBonus") { it.showBonus(bonus) }
    override fun updatePlayAgainButton(factor: Float, text: String) =
        kept("updatePlayAgainButton") { it.updatePlayAgainButton(factor, text) }
    override fun showBonusWarning() = once("showBonusWarning") { it.showBonusWarning() }
    override fun showMessageMoreThanOneExodus() = once("showMessageMoreThanOneExodus") { it.showMessageMoreThanOneExodus() }
    override fun showBonusButton(enabled: Boolean) = kept("showBonusButton") { it.showBonusButton(enabled) }
    override fun showErrorPaymentBonusBalanceDialog() =
        once("showErrorPaymentBonusBalanceDialog") { it.showErrorPaymentBonusBalanceDialog() }
    override fun onUpdateBonusId(bonusId: Long) = kept("onUpdateBonusId") { it.onUpdateBonusId(bonusId) }
    override fun showFinishDialog(factor: Float, finishState: FinishState, balanceId: Long, primary: Boolean, callback: () -> Unit) =
        once("showFinishDialog") { it.showFinishDialog(factor, finishState, balanceId, primary, callback) }
    override fun showGameIsNotFinishedDialog() = once("showGameIsNotFinishedDialog") { it.showGameIsNotFinishedDialog() }
    override fun showFinishDialog(factor: Float, finishState: FinishState, callback: () -> Unit) =
        once("showFinishDialog") { it.showFinishDialog(factor, finishState, callback) }
    override fun showNYPromotion() = kept("nyPromotion") { it.showNYPromotion() }
    override fun hideNYPromotion() = kept("nyPromotion") { it.hideNYPromotion() }
    override fun updateIncomingBonus(bonus: GameBonus) = once("updateIncomingBonus") { it.updateIncomingBonus(bonus) }
    override fun resetBonus() = once("resetBonus") { it.resetBonus() }
    override fun showUnsufficientBonusAccountDialog() =
        once("showUnsufficientBonusAccountDialog") { it.showUnsufficientBonusAccountDialog() }
    override fun hideBonusAccounts() = kept("hideBonusAccounts") { it.hideBonusAccounts() }
    override fun showInsufficientFundsDialog(title: String, message: String, balanceId: Long, primary: Boolean) =
        once("showInsufficientFundsDialog") { it.showInsufficientFundsDialog(title, message, balanceId, primary) }
    override fun setMantissa(mantissa: Int) = kept("setMantissa") { it.setMantissa(mantissa) }
    override fun setEnabledBalanceView(enabled: Boolean) = kept("setEnabledBalanceView") { it.setEnabledBalanceView(enabled) }
    override fun openBonusesScreen(openBonuses: Boolean, type: OneXGamesType) =
        once("openBonusesScreen") { it.openBonusesScreen(openBonuses, type) }
    override fun showChangeAccountToPrimaryDialog(primary: Boolean) =
        once("showChangeAccountToPrimaryDialog") { it.showChangeAccountToPrimaryDialog(primary) }
    override fun onAccountChanged() = once("onAccountChanged") { it.onAccountChanged() }
    override fun openPaymentScreen(accountId: Long, router: Router) = once("openPaymentScreen") { it.openPaymentScreen(accountId, router) }
    override fun releaseBonusView() = once("releaseBonusView") { it.releaseBonusView() }
    override fun showSimpleFinishDialog(factor: Float, finishState: FinishState, callback: () -> Unit) =
        once("showSimpleFinishDialog") { it.showSimpleFinishDialog(factor, finishState, callback) }
    override fun isNotPrimaryBalance() = once("isNotPrimaryBalance") { it.isNotPrimaryBalance() }
    override fun setBackArrowColor(enabled: Boolean) = kept("setBackArrowColor") { it.setBackArrowColor(enabled) }
    override fun onBonusLoaded(bonus: GameBonus) = once("onBonusLoaded") { it.onBonusLoaded(bonus) }
}
