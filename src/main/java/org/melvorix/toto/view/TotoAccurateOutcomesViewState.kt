/*
 * Sits between a presenter and the attached TotoAccurateOutcomesView instances: each call becomes
 * a ViewCommand, is recorded in the command queue, and is then forwarded to every attached view.
 * Moxy replays that queue when a view attaches, so each command's strategy decides what survives:
 * the three update calls keep only their newest command of each kind, while onError runs once and
 * is dropped.
 */
package org.melvorix.toto.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import adapters.OutcomeAdapters

open class `TotoAccurateOutcomesView$$State` : MvpViewState<TotoAccurateOutcomesView>(),
    TotoAccurateOutcomesView {
    override fun updateAdapters(adapters: OutcomeAdapters) {
        val command = UpdateAdaptersCommand(adapters)

        // beforeApply records the command before the view check, so a call made while no view is
        // attached still reaches the next one.
        viewCommands.beforeApply(command)

        // With no view attached, the command stays queued and afterApply is skipped; a queued
        // onError is then delivered once on the next attach and removed.
        if (hasNotView()) return

        views.forEach { view ->
            view.updateAdapters(adapters)
        }

        // afterApply lets the strategy prune after delivery; for OneExecutionStateStrategy it
        // removes the command just sent.
        viewCommands.afterApply(command)
    }

    override fun updateHeader(topHeaderValue: String, rightHeaderValue: String) {
        val command = UpdateHeaderCommand(topHeaderValue, rightHeaderValue)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view ->
            view.updateHeader(topHeaderValue, rightHeaderValue)
        }

        viewCommands.afterApply(command)
    }

    override fun updateButtonText(buttonTextRes: Int) {
        val command = UpdateButtonTextCommand(buttonTextRes)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view ->
            view.updateButtonText(buttonTextRes)
        }

        viewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view ->
            view.onError(throwable)
        }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy removes an earlier command of the same kind before appending, so a
     * second updateAdapters call replaces the first in the queue.
     */
    inner class UpdateAdaptersCommand(val adapters: OutcomeAdapters) :
        ViewCommand<TotoAccurateOutcomesView>("updateAdapters", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TotoAccurateOutcomesView) {
            view.updateAdapters(adapters)
        }
    }

    inner class UpdateHeaderCommand(
        val topHeaderValue: String,
        val rightHeaderValue: String
    ) : ViewCommand<TotoAccurateOutcomesView>(
        "updateHeader", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: TotoAccurateOutcomesView) {
            view.updateHeader(topHeaderValue, rightHeaderValue)
        }
    }

    inner class UpdateButtonTextCommand(val buttonTextRes: Int) :
        ViewCommand<TotoAccurateOutcomesView>(
            "updateButtonText", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: TotoAccurateOutcomesView) {
            view.updateButtonText(buttonTextRes)
        }
    }

    inner class OnErrorCommand(val throwable: Throwable) :
        ViewCommand<TotoAccurateOutcomesView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TotoAccurateOutcomesView) {
            view.onError(throwable)
        }
    }
}
