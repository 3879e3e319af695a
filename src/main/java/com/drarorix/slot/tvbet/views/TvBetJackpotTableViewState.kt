/*
 * Moxy view state that sits between TvBetJackpotTablePresenter and any attached
 * TvBetJackpotTableView. Each call is wrapped in a command object, queued through viewCommands,
 * then forwarded to every attached view, so a view that attaches later can receive the queued
 * commands. The four table commands use AddToEndSingleStrategy, which keeps only the most recent
 * command of each kind. onError uses OneExecutionStateStrategy and is dropped once delivered.
 */
package com.drarorix.slot.tvbet.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import model.TableItem

class `TvBetJackpotTableView$$State`: MvpViewState<TvBetJackpotTableView>(), TvBetJackpotTableView {
    override fun updateTable(items: List<TableItem>) {
        val updateTableCommand = UpdateTableCommand(items)
        // The command is queued before any view is checked, so with no view attached it still
        // waits in the queue for the next attach.
        viewCommands.beforeApply(updateTableCommand)

        if (hasNotView()) return

        for (view in views) {
            view.updateTable(items)
        }
        // Under the single strategy this leaves the queue as it was, so the command stays
        // available for later replay.
        viewCommands.afterApply(updateTableCommand)
    }

    override fun updateTableDate(period: String) {
        val updateTableDateCommand = UpdateTableDateCommand(period)
        viewCommands.beforeApply(updateTableDateCommand)

        if (hasNotView()) return

        for (view in views) {
            view.updateTableDate(period)
        }
        viewCommands.afterApply(updateTableDateCommand)
    }

    override fun updatePrimaryInfo(sum: String, dateList: List<Pair<String, String>>) {
        val updatePrimaryInfoCommand = UpdatePrimaryInfoCommand(sum, dateList)
        viewCommands.beforeApply(updatePrimaryInfoCommand)

        if (hasNotView()) return

        for (view in views) {
            view.updatePrimaryInfo(sum, dateList)
        }
        viewCommands.afterApply(updatePrimaryInfoCommand)
    }

    override fun showNetworkError(disabled: Boolean) {
        val showNetworkErrorCommand = ShowNetworkErrorCommand(disabled)
        viewCommands.beforeApply(showNetworkErrorCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showNetworkError(disabled)
        }
        viewCommands.afterApply(showNetworkErrorCommand)
    }

    /**
     * With no view attached, the early return skips afterApply, so the error stays queued until a
     * view receives it once.
     */
    override fun onError(throwable: Throwable) {
        val onErrorCommand = OnErrorCommand(throwable)
        viewCommands.beforeApply(onErrorCommand)

        if (hasNotView()) return

        for (view in views) {
            view.onError(throwable)
        }
        viewCommands.afterApply(onErrorCommand)
    }

    inner class UpdateTableCommand(val items: List<TableItem>) : ViewCommand<TvBetJackpotTableView>(
        "updateTable",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: TvBetJackpotTableView) {
            view.updateTable(items)
        }
    }

    inner class UpdateTableDateCommand(val period: String) : ViewCommand<TvBetJackpotTableView>(
        "updateTableDate",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: TvBetJackpotTableView) {
            view.updateTableDate(period)
        }
    }

    inner class UpdatePrimaryInfoCommand(
        val sum: String,
        val dateList: List<Pair<String, String>>
    ) : ViewCommand<TvBetJackpotTableView>(
        "updatePrimaryInfo",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: TvBetJackpotTableView) {
            view.updatePrimaryInfo(sum, dateList)
        }
    }

    /**
     * The tag given here is showDisableNetwork rather than the method name; it is passed to
     * ViewCommand as it stands.
     */
    inner class ShowNetworkErrorCommand(val disabled: Boolean) : ViewCommand<TvBetJackpotTableView>(
        "showDisableNetwork",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: TvBetJackpotTableView) {
            view.showNetworkError(disabled)
        }
    }

    /**
     * Under one execution, afterApply removes the command from the queue, so a reattached view
     * does not receive the same error twice.
     */
    inner class OnErrorCommand(val throwable: Throwable) : ViewCommand<TvBetJackpotTableView>(
        "onError",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TvBetJackpotTableView) {
            view.onError(throwable)
        }
    }
}
