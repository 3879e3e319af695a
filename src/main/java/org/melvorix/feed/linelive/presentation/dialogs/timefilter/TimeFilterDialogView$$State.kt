/*
 * Moxy's view state for the time filter dialog: each call is recorded as a command, then passed to
 * every attached view, or held back when none is attached.
 */
package org.melvorix.feed.linelive.presentation.dialogs.timefilter

import com.melvorix.onexcore.utils.TimeValue
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `TimeFilterDialogView$$State` : MvpViewState<TimeFilterDialogView>(), TimeFilterDialogView {

    override fun updateTimePeriod(period: Pair<TimeValue, TimeValue>) {
        val command = UpdateTimePeriodCommand(period)
        // beforeApply lets AddToEndSingleStrategy keep only this latest period, so a view attached
        // later is handed it again.
        viewCommands.beforeApply(command)
        // With no view attached, the recorded command waits for one to attach.
        if (hasNotView()) return
        for (view in views) view.updateTimePeriod(period)
        viewCommands.afterApply(command)
    }

    inner class UpdateTimePeriodCommand(val period: Pair<TimeValue, TimeValue>) :
        ViewCommand<TimeFilterDialogView>("updateTimePeriod", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: TimeFilterDialogView) = mvpView.updateTimePeriod(period)
    }

    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        // onError uses OneExecutionStateStrategy, so an error is delivered once and not replayed
        // to a view attached later.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onError(throwable)
        viewCommands.afterApply(command)
    }

    inner class OnErrorCommand(val throwable: Throwable) :
        ViewCommand<TimeFilterDialogView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TimeFilterDialogView) = mvpView.onError(throwable)
    }
}
