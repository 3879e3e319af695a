/*
 * Puts a Moxy view-state in front of the screen: each call is wrapped in a command, queued,
 * forwarded to every attached view, then reported as applied. All four commands use
 * OneExecutionStateStrategy, so a call made while no view is attached stays queued and is applied
 * once to the next view that attaches, then dropped.
 */
package com.garretia.feature.support.callback.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.viewcomponents.recycler.multiple.MultipleItem

class `CallbackHistoryView$$State`: MvpViewState<CallbackHistoryView>(), CallbackHistoryView {
    /**
     * Keeps the list it was given so the same items can be delivered later to a view that attaches
     * after the call.
     */
    class UpdateCallbackListCommand(val callbacks: List<MultipleItem>): ViewCommand<CallbackHistoryView>("updateCallbackList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CallbackHistoryView) {
            view.updateCallbackList(callbacks)
        }
    }

    class ShowCancelRequestDialogCommand: ViewCommand<CallbackHistoryView>("showCancelRequestDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CallbackHistoryView) {
            view.showCancelRequestDialog()
        }
    }

    class ShowSuccessCanceledCallbackSnackbarCommand: ViewCommand<CallbackHistoryView>("showSuccessCanceledCallbackSnackbar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CallbackHistoryView) {
            view.showSuccessCanceledCallbackSnackbar()
        }
    }

    /**
     * onError is inherited from BaseNewView, so this state needs its own command for it next to
     * the three declared ones.
     */
    class OnErrorCommand(val error: Throwable): ViewCommand<CallbackHistoryView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CallbackHistoryView) {
            view.onError(error)
        }
    }

    override fun updateCallbackList(list: List<MultipleItem>) {
        val command = UpdateCallbackListCommand(list)
        // beforeApply runs before the view check so the command is queued even when no view is
        // attached.
        viewCommands.beforeApply(command)
        // With no view attached the method returns here, skipping afterApply, so the queued
        // command waits for the next attach.
        if (hasNotView()) return

        views.forEach {
            it.updateCallbackList(list)
        }

        // afterApply lets the one-execution strategy remove the command, so views attaching later
        // do not receive it again.
        viewCommands.afterApply(command)
    }

    override fun showSuccessCanceledCallbackSnackbar() {
        val command = ShowSuccessCanceledCallbackSnackbarCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.showSuccessCanceledCallbackSnackbar()
        }

        viewCommands.afterApply(command)
    }

    override fun showCancelRequestDialog() {
        val command = ShowCancelRequestDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.showCancelRequestDialog()
        }

        viewCommands.afterApply(command)
    }

    override fun onError(error: Throwable) {
        val command = OnErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.onError(error)
        }

        viewCommands.afterApply(command)
    }

}
