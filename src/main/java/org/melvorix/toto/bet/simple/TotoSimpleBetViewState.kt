/*
 * Sits between a presenter and its attached views. Each TotoSimpleBetView call is wrapped in a
 * command object and recorded in the viewCommands queue. The call is then forwarded to every
 * attached view, and finally the queue finalises the command. Each command carries a tag and a
 * strategy class, and these decide how the queue keeps it. A view that attaches later is brought
 * up to date by replaying what remains in the queue. Calls made while no view is attached are only
 * recorded.
 */
package org.melvorix.toto.bet.simple

import limits.BetLimits
import betstep.BetStepSettings
import com.melvorix.onexuser.domain.balance.model.Balance
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.makebet.ui.HintState
import waitdialog.WaitDialogStrategy

/**
 * Because it implements TotoSimpleBetView itself, a presenter can call view methods on this object
 * whether or not a real view exists.
 */
open class `TotoSimpleBetView$$State`: MvpViewState<TotoSimpleBetView>(), TotoSimpleBetView {
    override fun showSnack(msg: CharSequence) {
        val viewCommand = ShowSnackCommand(msg)
        // Recording happens before the detach check, so a snack raised with no view attached stays
        // queued until a view attaches. The command's strategy decides where it goes in the queue.
        viewCommands.beforeApply(viewCommand)

        // Returning here skips afterApply, so a one-shot command is not removed and is still
        // pending for the next view that attaches.
        if (hasNotView()) return

        for (view in views) {
            view.showSnack(msg)
        }

        // For a one-shot strategy, this is the step that drops the command after delivery, so the
        // attached views see it exactly once.
        viewCommands.afterApply(viewCommand)
    }

    override fun showBalance(balance: Balance) {
        // Balance uses the class default strategy, so a newer balance replaces the queued one and
        // a reattached view receives only the latest value.
        val viewCommand = ShowBalanceCommand(balance)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showBalance(balance)
        }

        viewCommands.afterApply(viewCommand)
    }

    override fun updateSumHintState(hintState: HintState) {
        val viewCommand = UpdateSumHintStateCommand(hintState)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.updateSumHintState(hintState)
        }

        viewCommands.afterApply(viewCommand)
    }

    override fun openChooseBalanceDialog() {
        // This command holds no arguments, so a replayed instance simply opens the dialog again on
        // the newly attached view.
        val viewCommand = OpenChooseBalanceDialogCommand()
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.openChooseBalanceDialog()
        }

        viewCommands.afterApply(viewCommand)
    }

    override fun initBetStepSettings(settings: BetStepSettings) {
        val viewCommand = InitBetStepSettingsCommand(settings)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.initBetStepSettings(settings)
        }

        viewCommands.afterApply(viewCommand)
    }

    override fun showWaitDialog(isShow: Boolean) {
        // How the queue keeps wait dialog commands is left to WaitDialogStrategy. This method only
        // follows the same record, forward and finalise steps as the others.
        val viewCommand = ShowWaitDialogCommand(isShow)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showWaitDialog(isShow)
        }

        viewCommands.afterApply(viewCommand)
    }

    override fun showSnackbarAndDismiss(message: CharSequence) {
        val viewCommand = ShowSnackbarAndDismissCommand(message)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showSnackbarAndDismiss(message)
        }

        viewCommands.afterApply(viewCommand)
    }

    override fun setBetEnabled(enabled: Boolean) {
        val viewCommand = SetBetEnabledCommand(enabled)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.setBetEnabled(enabled)
        }

        viewCommands.afterApply(viewCommand)
    }

    override fun setBetLimits(betLimits: BetLimits) {
        val viewCommand = SetBetLimitsCommand(betLimits)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.setBetLimits(betLimits)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * onError is not declared in TotoSimpleBetView and is inherited through BaseNewView. Here it
     * is queued as a one-shot command, so an error is not shown again after a reattach.
     */
    override fun onError(error: Throwable) {
        val viewCommand = ShowErrorCommand(error)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.onError(error)
        }

        viewCommands.afterApply(viewCommand)
    }

    override fun showInsufficientFunds(messageId: String) {
        val viewCommand = ShowInsufficientFundsCommand(messageId)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showInsufficientFunds(messageId)
        }

        viewCommands.afterApply(viewCommand)
    }

    override fun setupSelectBalance(visible: Boolean) {
        val viewCommand = SetupSelectBalanceCommand(visible)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.setupSelectBalance(visible)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * Each inner command stores the call's arguments, and its apply calls the same method on a
     * view during replay. The string is the tag and the class is the strategy the queue uses. Here
     * each one matches the annotation on the interface method, or the interface default where a
     * method has none.
     */
    inner class ShowSnackCommand(val msg: CharSequence): ViewCommand<TotoSimpleBetView>("showSnack", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TotoSimpleBetView) {
            view.showSnack(msg)
        }
    }

    inner class ShowBalanceCommand(val balance: Balance): ViewCommand<TotoSimpleBetView>("showBalance", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TotoSimpleBetView) {
            view.showBalance(balance)
        }
    }

    inner class UpdateSumHintStateCommand(val hintState: HintState): ViewCommand<TotoSimpleBetView>("updateSumHintState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TotoSimpleBetView) {
            view.updateSumHintState(hintState)
        }
    }

    inner class OpenChooseBalanceDialogCommand: ViewCommand<TotoSimpleBetView>("openChooseBalanceDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TotoSimpleBetView) {
            view.openChooseBalanceDialog()
        }
    }

    /**
     * With the replace-latest strategy, only the most recent settings survive in the queue. For
     * example, two calls made while detached leave just the second for the next view.
     */
    inner class InitBetStepSettingsCommand(val settings: BetStepSettings): ViewCommand<TotoSimpleBetView>("initBetStepSettings", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TotoSimpleBetView) {
            view.initBetStepSettings(settings)
        }
    }

    inner class ShowWaitDialogCommand(val isShow: Boolean): ViewCommand<TotoSimpleBetView>("showWaitDialog", WaitDialogStrategy::class.java) {
        override fun apply(view: TotoSimpleBetView) {
            view.showWaitDialog(isShow)
        }

    }

    inner class ShowSnackbarAndDismissCommand(val message: CharSequence) : ViewCommand<TotoSimpleBetView>("showSnackbarAndDismiss", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TotoSimpleBetView) {
            view.showSnackbarAndDismiss(message)
        }
    }

    inner class SetBetEnabledCommand(val enabled: Boolean) : ViewCommand<TotoSimpleBetView>("setBetEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TotoSimpleBetView) {
            view.setBetEnabled(enabled)
        }
    }

    inner class SetBetLimitsCommand(val betLimits: BetLimits) : ViewCommand<TotoSimpleBetView>("setBetLimits", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TotoSimpleBetView) {
            view.setBetLimits(betLimits)
        }
    }

    /**
     * The tag is the method name onError rather than the class name.
     */
    inner class ShowErrorCommand(val error: Throwable): ViewCommand<TotoSimpleBetView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TotoSimpleBetView) {
            view.onError(error)
        }
    }

    /**
     * Carries a message identifier string rather than display text, and the string is passed to
     * the view unchanged.
     */
    inner class ShowInsufficientFundsCommand(val messageId: String): ViewCommand<TotoSimpleBetView>("showInsufficientFunds", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TotoSimpleBetView) {
            view.showInsufficientFunds(messageId)
        }
    }

    inner class SetupSelectBalanceCommand(val visible: Boolean): ViewCommand<TotoSimpleBetView>("setupSelectBalance", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TotoSimpleBetView) {
            view.setupSelectBalance(visible)
        }
    }
}
