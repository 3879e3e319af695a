/*
 * Moxy view-state proxy for FingerPrintView: each view method is wrapped in a command object,
 * handed to the command queue, and then forwarded to every attached view. beforeApply gives the
 * command to its strategy before delivery, and afterApply runs only after a delivery. A call made
 * while no view is attached therefore returns early and leaves the command queued for the next
 * attach. All four commands use OneExecutionStateStrategy, so each is meant to reach a view once
 * rather than be replayed on every reattach.
 */
package org.melvorix.starter.presentation.fingerprint

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `FingerPrintView$$State` : MvpViewState<FingerPrintView>(), FingerPrintView {

    override fun initFingerPrintButton(isRegAvailable: Boolean) {
        val command: ViewCommand<FingerPrintView> = InitFingerPrintButtonCommand(isRegAvailable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view: FingerPrintView in views) view.initFingerPrintButton(isRegAvailable)
        viewCommands.afterApply(command)
    }

    override fun showBiometricScreen(show: Boolean) {
        val command: ViewCommand<FingerPrintView> = ShowBiometricScreenCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view: FingerPrintView in views) view.showBiometricScreen(show)
        viewCommands.afterApply(command)
    }

    /**
     * FingerPrintView does not declare onError itself, so this override comes from its BaseNewView
     * parent; its command goes through the same queue as the others.
     */
    override fun onError(error: Throwable) {
        val command: ViewCommand<FingerPrintView> = OnErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view: FingerPrintView in views) view.onError(error)
        viewCommands.afterApply(command)
    }

    override fun authPassword(login: String, password: String) {
        val command: ViewCommand<FingerPrintView> = AuthPasswordCommand(
            login,
            password
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view: FingerPrintView in views) view.authPassword(login, password)
        viewCommands.afterApply(command)
    }

    /**
     * Each command keeps the call's arguments so that apply can repeat the exact call later, on a
     * view that attaches after the command was queued; the string is the command's tag.
     */
    inner class InitFingerPrintButtonCommand(
        val enabled: Boolean
    ) : ViewCommand<FingerPrintView>(
        "initFingerPrintButton",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: FingerPrintView) {
            view.initFingerPrintButton(enabled)
        }
    }

    inner class ShowBiometricScreenCommand(
        val show: Boolean
    ) : ViewCommand<FingerPrintView>(
        "showBiometricScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: FingerPrintView) {
            view.showBiometricScreen(show)
        }
    }

    inner class OnErrorCommand(
        val error: Throwable
    ) : ViewCommand<FingerPrintView>(
        "onError",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: FingerPrintView) {
            view.onError(error)
        }
    }

    inner class AuthPasswordCommand(
        val login: String,
        val password: String
    ) : ViewCommand<FingerPrintView>(
        "authPassword",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: FingerPrintView) {
            view.authPassword(login, password)
        }
    }
}
