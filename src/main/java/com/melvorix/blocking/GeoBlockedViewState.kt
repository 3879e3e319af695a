/*
 * Moxy view state that stands between the presenter and real views. Each call wraps its arguments
 * in a command and lets the command queue record it by its strategy and tag. It then forwards the
 * call to every attached view and reports the apply with afterApply. With no view attached the
 * method stops after recording, so the command waits in the queue for the next view that attaches.
 */
package com.melvorix.blocking

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `GeoBlockedView$$State` : MvpViewState<GeoBlockedView>(), GeoBlockedView {

    override fun continueLoad() {
        val viewCommand = ContinueLoadCommand()
        // Recording happens before the view check, so the command is kept even when no view is
        // present yet.
        viewCommands.beforeApply(viewCommand)

        // Skips afterApply too, so a one-shot command stays queued until some view actually
        // receives it.
        if (hasNotView()) {
            return
        }

        views.forEach { it.continueLoad() }

        // For OneExecution commands this removes the command after delivery, so a later reattach
        // does not repeat it.
        viewCommands.afterApply(viewCommand)
    }

    override fun onActualDomainLoaded(actualDomain: String) {
        val viewCommand = ActualDomainLoadedCommand(actualDomain)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        views.forEach { it.onActualDomainLoaded(actualDomain) }

        viewCommands.afterApply(viewCommand)
    }

    override fun stopFindCountry() {
        val viewCommand = StopFindCountryCommand()
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        views.forEach { it.stopFindCountry() }

        viewCommands.afterApply(viewCommand)
    }

    override fun stopShowingSearchLocationStatus() {
        val viewCommand = StopShowingSearchLocationStatusCommand()
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        views.forEach { it.stopShowingSearchLocationStatus() }

        viewCommands.afterApply(viewCommand)
    }

    override fun onError(error: Throwable) {
        val viewCommand = OnErrorCommand(error)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        views.forEach { it.onError(error) }

        viewCommands.afterApply(viewCommand)
    }

    override fun setTheme(isDarkTheme: Boolean) {
        val viewCommand = SetThemeCommand(isDarkTheme)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        views.forEach { it.setTheme(isDarkTheme) }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * The tag string and strategy class mirror the annotation on the matching interface method;
     * the queue matches commands by this tag.
     */
    inner class StopShowingSearchLocationStatusCommand :
        ViewCommand<GeoBlockedView>("stopShowingSearchLocationStatus",
            OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GeoBlockedView) {
            mvpView.stopShowingSearchLocationStatus()
        }
    }

    inner class StopFindCountryCommand :
        ViewCommand<GeoBlockedView>("stopFindCountry", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GeoBlockedView) {
            mvpView.stopFindCountry()
        }
    }

    inner class ContinueLoadCommand :
        ViewCommand<GeoBlockedView>("continueLoad", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GeoBlockedView) {
            mvpView.continueLoad()
        }
    }

    /**
     * AddToEndSingle with tag "setTheme" means each new theme call replaces the previous one, so
     * only the latest flag is replayed.
     */
    inner class SetThemeCommand(val isDarkTheme: Boolean) :
        ViewCommand<GeoBlockedView>("setTheme", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: GeoBlockedView) {
            mvpView.setTheme(isDarkTheme)
        }
    }

    /**
     * Like the theme command, only the most recent domain is kept for replay to a newly attached
     * view.
     */
    inner class ActualDomainLoadedCommand(val actualDomain: String) :
        ViewCommand<GeoBlockedView>("onActualDomainLoaded",
            AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: GeoBlockedView) {
            mvpView.onActualDomainLoaded(actualDomain)
        }
    }

    /**
     * One-shot, so an error is shown once and not repeated when a view reattaches.
     */
    inner class OnErrorCommand(val throwable: Throwable) :
        ViewCommand<GeoBlockedView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GeoBlockedView) {
            mvpView.onError(throwable)
        }
    }
}
