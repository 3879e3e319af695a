/*
 * Implements every NewOneXBonusesView call as a Moxy ViewCommand that wraps a lambda, so one
 * command class serves all methods. kept and once choose the strategy and pass the command to run.
 * run registers it in viewCommands, applies it to every attached view, and then lets the strategy
 * finish with it. Because each command carries its own tag, a kept call replaces only earlier
 * calls with that same tag. Subclasses such as NewCasinoMoxyViewState and a game's $$State build
 * their own calls with the same two helpers.
 */
package com.melvorix.onexgames.features.common

import com.melvorix.onexgames.utils.FinishCasinoDialogUtils.FinishState
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy
import org.melvorix.core.domain.GameBonus
import org.melvorix.ui_common.router.Router

/**
 * Moxy's view state for what every old game's screen shows ([NewOneXBonusesView]); a game's
 * `$$State` adds its own calls through [kept] and [once].
 */
abstract class NewOneXBonusesViewState<V : NewOneXBonusesView> : MvpViewState<V>(), NewOneXBonusesView {

    /**
     * The tag names the call for the strategy, and the strategy class decides whether Moxy keeps
     * the command for views attached later.
     */
    private inner class Command(
        tag: String,
        strategy: Class<out StateStrategy>,
        val call: (V) -> Unit,
    ) : ViewCommand<V>(tag, strategy) {
        /**
         * Moxy calls apply when it replays a queued command to a newly attached view, while run
         * invokes the lambda directly for views already there.
         */
        override fun apply(view: V) = call(view)
    }

    /**
     * Replayed to a view attached later, the latest call under [tag] only. Every call is a [Command],
     * so the latest is told apart by its tag: by class, each kept call would drop all the others.
     */
    protected fun kept(tag: String, call: (V) -> Unit) = run(Command(tag, AddToEndSingleTagStrategy::class.java, call))

    /** Given to the views attached now, or else to the next one, once. */
    protected fun once(tag: String, call: (V) -> Unit) = run(Command(tag, OneExecutionStateStrategy::class.java, call))

    private fun run(command: Command) {
        // The command is registered first, so it sits in the queue even when no view is attached
        // and can be replayed by apply on attach.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) command.call(view)
        // afterApply lets a one-execution strategy drop the command once it has been delivered, so
        // it is not replayed to the next view; kept commands stay in the queue.
        viewCommands.afterApply(command)
    }

    /**
     * Errors go out once, so a view attached after the error has been shown does not show it
     * again.
     */
    override fun onError(throwable: Throwable) = once("onError") { it.onError(throwable) }
    /**
     * For example, balances of 10 and then 7 reported while detached replay only
     * updateCurrentBalance(7) to the new view.
     */
    override fun updateCurrentBalance(balance: Balance) = kept("updateCurrentBalance") { it.updateCurrentBalance(balance) }
    override fun setFactors(factorFirst: Float, factorSecond: Float, text: String, type: OneXGamesType) =
        kept("setFactors") { it.setFactors(factorFirst, factorSecond, text, type) }
    /**
     * The start and end of a round are once commands; a view attached after they were delivered
     * gets only kept calls such as enableViews.
     */
    override fun onGameStarted() = once("onGameStarted") { it.onGameStarted() }
    override fun onGameFinished() = once("onGameFinished") { it.onGameFinished() }
    override fun reset() = once("reset") { it.reset() }
    override fun enableViews(enabled: Boolean) = kept("enableViews") { it.enableViews(enabled) }
    override fun showBonus(bonus: GameBonus) = once("showBonus") { it.showBonus(bonus) }
    override fun updatePlayAgainButton(factor: Float, text: String) =
        kept("updatePlayAgainButton") { it.updatePlayAgainButton(factor, text) }
    override fun showBonusWarning() = once("showBonusWarning") { it.showBonusWarning() }
    override fun showMessageMoreThanOneExodus() = kept("showMessageMoreThanOneExodus") { it.showMessageMoreThanOneExodus() }
    override fun showBonusButton(enabled: Boolean) = once("showBonusButton") { it.showBonusButton(enabled) }
    override fun showErrorPaymentBonusBalanceDialog() =
        once("showErrorPaymentBonusBalanceDialog") { it.showErrorPaymentBonusBalanceDialog() }
    override fun onUpdateBonusId(bonusId: Long) = kept("onUpdateBonusId") { it.onUpdateBonusId(bonusId) }
    override fun showFinishDialog(factor: Float, finishState: FinishState, balanceId: Long, primary: Boolean, callback: () -> Unit) =
        once("showFinishDialog") { it.showFinishDialog(factor, finishState, balanceId, primary, callback) }
    override fun showGameIsNotFinishedDialog() = once("showGameIsNotFinishedDialog") { it.showGameIsNotFinishedDialog() }
    /**
     * Both overloads use the tag showFinishDialog, but as once commands each is queued on its own
     * and neither replaces the other.
     */
    override fun showFinishDialog(factor: Float, finishState: FinishState, callback: () -> Unit) =
        once("showFinishDialog") { it.showFinishDialog(factor, finishState, callback) }
    /**
     * Show and hide have separate tags, so both stay queued and replay in the order they were last
     * called; for example, show then hide replays both and leaves the promotion hidden.
     */
    override fun showNYPromotion() = kept("showNYPromotion") { it.showNYPromotion() }
    override fun updateIncomingBonus(bonus: GameBonus) = once("updateIncomingBonus") { it.updateIncomingBonus(bonus) }
    override fun resetBonus() = kept("resetBonus") { it.resetBonus() }
    override fun showUnsufficientBonusAccountDialog() =
        once("showUnsufficientBonusAccountDialog") { it.showUnsufficientBonusAccountDialog() }
    override fun hideBonusAccounts() = kept("hideBonusAccounts") { it.hideBonusAccounts() }
    override fun showInsufficientFundsDialog(title: String, message: String, balanceId: Long, primary: Boolean) =
        once("showInsufficientFundsDialog") { it.showInsufficientFundsDialog(title, message, balanceId, primary) }
    override fun setMantissa(mantissa: Int) = kept("setMantissa") { it.setMantissa(mantissa) }
    override fun setEnabledBalanceView(enabled: Boolean) = kept("setEnabledBalanceView") { it.setEnabledBalanceView(enabled) }
    override fun openBonusesScreen(openBonuses: Boolean, type: OneXGamesType) =
        once("openBonusesScreen") { it.openBonusesScreen(openBonuses, type) }
    override fun hideNYPromotion() = kept("hideNYPromotion") { it.hideNYPromotion() }
    override fun showChangeAccountToPrimaryDialog(primary: Boolean) =
        once("showChangeAccountToPrimaryDialog") { it.showChangeAccountToPrimaryDialog(primary) }
    override fun onAccountChanged() = kept("onAccountChanged") { it.onAccountChanged() }
    /**
     * The router is captured with the other arguments, so the receiving view navigates with the
     * router given at the time of the call.
     */
    override fun openPaymentScreen(accountId: Long, router: Router) = once("openPaymentScreen") { it.openPaymentScreen(accountId, router) }
    override fun releaseBonusView() = kept("releaseBonusView") { it.releaseBonusView() }
    override fun showSimpleFinishDialog(factor: Float, finishState: FinishState, callback: () -> Unit) =
        once("showSimpleFinishDialog") { it.showSimpleFinishDialog(factor, finishState, callback) }
    override fun isNotPrimaryBalance() = once("isNotPrimaryBalance") { it.isNotPrimaryBalance() }
    override fun setBackArrowColor(enabled: Boolean) = kept("setBackArrowColor") { it.setBackArrowColor(enabled) }
    override fun onBonusLoaded(bonus: GameBonus) = once("onBonusLoaded") { it.onBonusLoaded(bonus) }
}
