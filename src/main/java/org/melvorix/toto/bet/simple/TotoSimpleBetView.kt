/*
 * Declares what a presenter can push to the screen for a simple toto bet: balance, bet limits,
 * step settings, sum hint, the enabled state, and one-shot messages or dialogs. Methods without
 * their own annotation inherit the class-level strategy.
 */
package org.melvorix.toto.bet.simple

import limits.BetLimits
import betstep.BetStepSettings
import com.melvorix.onexuser.domain.balance.model.Balance
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.makebet.ui.HintState
import org.melvorix.ui_common.moxy.views.BaseNewView
import waitdialog.WaitDialogStrategy

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface TotoSimpleBetView: BaseNewView {

    /**
     * Snackbars, dialogs and error notices are marked one-shot. Each is run once and then dropped
     * from the queue, so a view that reattaches does not see it again.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showSnack(msg: CharSequence)

    fun showBalance(balance: Balance)

    fun updateSumHintState(hintState: HintState)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openChooseBalanceDialog()

    fun initBetStepSettings(settings: BetStepSettings)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showSnackbarAndDismiss(message: CharSequence)

    fun setBetEnabled(enabled: Boolean)

    fun setBetLimits(betLimits: BetLimits)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showInsufficientFunds(messageId: String)

    fun setupSelectBalance(visible: Boolean)

    /**
     * Wait dialog visibility uses its own strategy type instead of the class default.
     */
    @StateStrategyType(value = WaitDialogStrategy::class)
    fun showWaitDialog(isShow: Boolean)
}
