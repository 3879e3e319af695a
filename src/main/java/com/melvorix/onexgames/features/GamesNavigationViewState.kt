/*
 * Moxy view state for GamesNavigationView that queues each call as a command and forwards it to
 * the attached views.
 */
package com.melvorix.onexgames.features

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `GamesNavigationView$$State` : MvpViewState<GamesNavigationView>(), GamesNavigationView {
    override fun navigate() {
        val command = NavigateCommand()
        // beforeApply queues the command first, so a call made with no view attached stays queued
        // and runs once a view attaches.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach { view: GamesNavigationView -> view.navigate() }
        // After delivery the one-execution strategy drops the command, so it is not replayed on
        // the next attach.
        viewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach { view: GamesNavigationView -> view.onError(throwable) }
        viewCommands.afterApply(command)
    }

    /**
     * Each command carries the method name and the one-execution strategy that the queue uses.
     */
    class OnErrorCommand(val throwable: Throwable) : ViewCommand<GamesNavigationView>(
        "onError", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: GamesNavigationView) {
            view.onError(throwable)
        }
    }

    class NavigateCommand : ViewCommand<GamesNavigationView>(
        "navigate", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: GamesNavigationView) {
            view.navigate()
        }
    }
}
