/*
 * Records each TransactionView call as a command and forwards it to every attached view, so a view
 * that attaches later can be brought up to date. Each method keeps the same order: build the
 * command, hand it to viewCommands.beforeApply, stop if no view is attached, otherwise call every
 * view and then afterApply. The strategy class given to each command decides what stays queued.
 * Loading and error calls use OneExecutionStateStrategy, while the empty-view and history calls
 * use AddToEndSingleStrategy.
 */
package com.melvorix.bethistory.presentation.transaction

import com.melvorix.domain.bethistory.model.HistoryItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import transactionmodels.TransactionItem

class `TransactionView$$State` : MvpViewState<TransactionView>(),
    TransactionView {

    override fun showEmptyView(config: EmptyViewModel) {
        val command = EmptyViewCommand(config)
        // beforeApply runs even when no view is attached, so the command is queued for replay
        // under its strategy.
        viewCommands.beforeApply(command)

        // Returning here also skips afterApply. Under OneExecutionStateStrategy the command then
        // stays queued until the next view attaches.
        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.showEmptyView(config) }

        viewCommands.afterApply(command)
    }

    override fun showLoading(loading: Boolean) {
        val command = LoadingCommand(loading)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.showLoading(loading) }

        viewCommands.afterApply(command)
    }

    override fun showTransactionHistory(
        items: List<TransactionItem>,
        item: HistoryItem,
        total: Double,
    ) {
        val command = TransactionHistoryCommand(items, item, total)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showTransactionHistory(items, item, total)
        }

        viewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) {
        val command = ErrorCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.onError(throwable)
        }

        viewCommands.afterApply(command)
    }

    /**
     * onError is declared outside TransactionView, in BaseNewView, but it is recorded here the
     * same way as the other calls.
     */
    inner class ErrorCommand(val throwable: Throwable) :
        ViewCommand<TransactionView>(
            "onError",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: TransactionView) {
            view.onError(throwable)
        }
    }

    /**
     * Loading and error commands are delivered once and dropped after reaching a view, so
     * re-attaching does not replay them.
     */
    inner class LoadingCommand(val loading: Boolean) :
        ViewCommand<TransactionView>(
            "showLoading",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: TransactionView) {
            view.showLoading(loading)
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the latest command of this kind. A later empty view
     * therefore replaces an earlier one on replay.
     */
    inner class EmptyViewCommand(val config: EmptyViewModel) :
        ViewCommand<TransactionView>(
            "showEmptyView",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: TransactionView) {
            view.showEmptyView(config)
        }
    }

    inner class TransactionHistoryCommand(
        val items: List<TransactionItem>,
        val item: HistoryItem,
        val total: Double,
    ) : ViewCommand<TransactionView>(
        "showTransactionHistory",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: TransactionView) {
            view.showTransactionHistory(items, item, total)
        }
    }
}
