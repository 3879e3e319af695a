/*
 * Moxy view state for TransactionsHistoryView, standing between the presenter and any attached
 * views, forwarding each call and recording it as a command. Every override follows one shape. It
 * builds a command holding the arguments and lets the strategy update the queue in beforeApply. It
 * returns early if no view is attached; otherwise it calls the method on every view and finishes
 * with afterApply. Each inner command class stores the arguments, a tag equal to the method name
 * and a strategy. Its apply repeats the call when Moxy replays the queue to a view that attaches
 * later.
 */
package org.melvorix.feature.transactionhistory.view

import com.melvorix.onexuser.domain.balance.model.Balance
import java.io.File
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyViewState

/**
 * Implements the view interface itself, so the presenter can call view methods on it whether real
 * views are attached or absent.
 */
class `TransactionsHistoryView$$State` : MvpViewState<TransactionsHistoryView>(), TransactionsHistoryView {

    /**
     * Template for every method below; updateBalanceInfo uses AddToEndSingle, so only the most
     * recent balance stays queued.
     */
    override fun updateBalanceInfo(balance: Balance) {
        val command = UpdateBalanceInfoCommand(balance)
        // AddToEndSingle drops any earlier queued command of the same kind and appends this one;
        // OneExecution only appends.
        viewCommands.beforeApply(command)

        // With no view attached, the command stays queued and is applied once a view attaches;
        // afterApply is skipped because nothing has been delivered yet.
        if (hasNotView()) return

        // Calls the views directly rather than through command.apply; the queued command serves
        // only for later replay.
        for (v in views) {
            v.updateBalanceInfo(balance)
        }

        // For OneExecution commands this removes the command so it is not replayed; AddToEndSingle
        // leaves it queued.
        viewCommands.afterApply(command)
    }

    /**
     * Keeps only the latest list; it is separate from setItems, so each has its own queued copy.
     */
    override fun updateItems(items: List<Any>) {
        val command = UpdateItemsCommand(items)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.updateItems(items)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Pay-out and pay-in button states are separate commands, so updating one never replaces the
     * other in the queue.
     */
    override fun setButtonPayOutState(isFixTime: Boolean) {
        val command = SetPayOutButtonStateCommand(isFixTime)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.setButtonPayOutState(isFixTime)
        }

        viewCommands.afterApply(command)
    }

    override fun setButtonPayInState(isFixTime: Boolean) {
        val command = SetPayInButtonStateCommand(isFixTime)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.setButtonPayInState(isFixTime)
        }

        viewCommands.afterApply(command)
    }

    /**
     * One-shot: delivered once, or on the next attach if no view is present, then dropped.
     */
    override fun openDocumentRules(file: File) {
        val command = OpenDocumentRulesCommand(file)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.openDocumentRules(file)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Queued with AddToEndSingle, so the command stays queued after delivery and the dialog call
     * repeats for each view that attaches later.
     */
    override fun showCupisFastDialog() {
        val command = ShowCupisFastDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.showCupisFastDialog()
        }

        viewCommands.afterApply(command)
    }

    /**
     * One-shot despite carrying a boolean, so a reattached view is not told the loading state
     * again.
     */
    override fun showLoadingDocuments(value: Boolean) {
        val command = ShowLoadingDocumentsCommand(value)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.showLoadingDocuments(value)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Uses AddToEndSingle like the dialog above, so the error call is replayed to each newly
     * attached view.
     */
    override fun showCupisStateError() {
        val command = ShowCupisStateErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.showCupisStateError()
        }

        viewCommands.afterApply(command)
    }

    /**
     * One-shot navigation that is not repeated when a view attaches again after delivery.
     */
    override fun openRewardSystem() {
        val command = OpenRewardSystemCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.openRewardSystem()
        }

        viewCommands.afterApply(command)
    }

    /**
     * One-shot, so the payout error is not replayed after it has reached the views.
     */
    override fun showPayoutError() {
        val command = ShowPayoutErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.showPayoutError()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Both flags travel in one command and are delivered once.
     */
    override fun lockAppBar(value: Boolean, lockCollapsed: Boolean) {
        val command = LockAppBarCommand(value, lockCollapsed)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.lockAppBar(value, lockCollapsed)
        }

        viewCommands.afterApply(command)
    }

    override fun hideRefreshing() {
        val command = HideRefreshingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.hideRefreshing()
        }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle keeps only the latest flag; for example, true then false leaves just false
     * queued.
     */
    override fun showChildFragmentProgressBar(show: Boolean) {
        val command = ShowChildFragmentProgressBarCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.showChildFragmentProgressBar(show)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Showing and hiding the empty view use different command kinds, so both can stay queued.
     * Replay follows the order of their latest calls, so whichever was called last wins.
     */
    override fun showEmptyView(
        lottieModel: EmptyViewModel,
        defaultModel: LottieEmptyViewState
    ) {
        val command = ShowEmptyViewCommand(lottieModel, defaultModel)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.showEmptyView(lottieModel, defaultModel)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Does not remove a queued ShowEmptyViewCommand; it is appended after it instead.
     */
    override fun hideEmptyView() {
        val command = HideEmptyViewCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.hideEmptyView()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Only the latest visibility flag is kept for replay.
     */
    override fun showTitle(isVisible: Boolean) {
        val command = ShowTitleCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.showTitle(isVisible)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Queued separately from updateItems, so a reattached view gets the latest list from each, in
     * the order of their last calls.
     */
    override fun setItems(items: List<Any>) {
        val command = SetItemsCommand(items)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.setItems(items)
        }

        viewCommands.afterApply(command)
    }

    override fun enablePullToRefresh(enabled: Boolean) {
        val command = EnablePullToRefreshCommand(enabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.enablePullToRefresh(enabled)
        }

        viewCommands.afterApply(command)
    }

    /**
     * A one-shot reset that is not replayed once delivered.
     */
    override fun resetPageLoadingState() {
        val command = ResetPageLoadingStateCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.resetPageLoadingState()
        }

        viewCommands.afterApply(command)
    }

    /**
     * onError is declared by BaseNewView; here it is one-shot, so an error reaches the views once
     * and is not shown again on reattach.
     */
    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.onError(throwable)
        }

        viewCommands.afterApply(command)
    }

    /**
     * One-shot like lockAppBar, so replay never expands or collapses the app bar a second time.
     */
    override fun expandAppBar(expand: Boolean) {
        val command = ExpandAppBarCommand(expand)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.expandAppBar(expand)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The strategy class passed here must be the one the interface declares, or replay would
     * differ from the live call. For example, AddToEndSingle here keeps a single balance.
     */
    inner class UpdateBalanceInfoCommand(val balance: Balance) :
        ViewCommand<TransactionsHistoryView>("updateBalanceInfo", AddToEndSingleStrategy::class.java) {

        /**
         * Runs during replay to a newly attached view, using the balance captured at call time.
         */
        override fun apply(view: TransactionsHistoryView) {
            view.updateBalanceInfo(balance)
        }
    }

    inner class UpdateItemsCommand(val items: List<Any>) :
        ViewCommand<TransactionsHistoryView>("updateItems", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TransactionsHistoryView) {
            view.updateItems(items)
        }
    }

    inner class SetPayOutButtonStateCommand(val isFixTime: Boolean) :
        ViewCommand<TransactionsHistoryView>("setButtonPayOutState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TransactionsHistoryView) {
            view.setButtonPayOutState(isFixTime)
        }
    }

    inner class SetPayInButtonStateCommand(val isFixTime: Boolean) :
        ViewCommand<TransactionsHistoryView>("setButtonPayInState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TransactionsHistoryView) {
            view.setButtonPayInState(isFixTime)
        }
    }

    /**
     * Holds the File reference until the command is delivered and removed.
     */
    inner class OpenDocumentRulesCommand(val file: File) :
        ViewCommand<TransactionsHistoryView>("openDocumentRules", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TransactionsHistoryView) {
            view.openDocumentRules(file)
        }
    }

    /**
     * Takes no arguments, so every instance replays the same call.
     */
    inner class ShowCupisFastDialogCommand :
        ViewCommand<TransactionsHistoryView>("showCupisFastDialog", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TransactionsHistoryView) {
            view.showCupisFastDialog()
        }
    }

    inner class ShowLoadingDocumentsCommand(val value: Boolean) :
        ViewCommand<TransactionsHistoryView>("showLoadingDocuments", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TransactionsHistoryView) {
            view.showLoadingDocuments(value)
        }
    }

    inner class ShowCupisStateErrorCommand :
        ViewCommand<TransactionsHistoryView>("showCupisStateError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TransactionsHistoryView) {
            view.showCupisStateError()
        }
    }

    inner class OpenRewardSystemCommand :
        ViewCommand<TransactionsHistoryView>("openRewardSystem", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TransactionsHistoryView) {
            view.openRewardSystem()
        }
    }

    inner class ShowPayoutErrorCommand :
        ViewCommand<TransactionsHistoryView>("showPayoutError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TransactionsHistoryView) {
            view.showPayoutError()
        }
    }

    /**
     * Fields keep the argument order of lockAppBar: value first, then lockCollapsed.
     */
    inner class LockAppBarCommand(
        val value: Boolean,
        val lockCollapsed: Boolean
    ) :
        ViewCommand<TransactionsHistoryView>("lockAppBar", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TransactionsHistoryView) {
            view.lockAppBar(value, lockCollapsed)
        }
    }

    inner class HideRefreshingCommand :
        ViewCommand<TransactionsHistoryView>("hideRefreshing", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TransactionsHistoryView) {
            view.hideRefreshing()
        }
    }

    inner class ShowChildFragmentProgressBarCommand(val show: Boolean) :
        ViewCommand<TransactionsHistoryView>("showChildFragmentProgressBar", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TransactionsHistoryView) {
            view.showChildFragmentProgressBar(show)
        }
    }

    /**
     * Keeps both models so that a replay shows the same empty view.
     */
    inner class ShowEmptyViewCommand(
        val lottieModel: EmptyViewModel,
        val defaultModel: LottieEmptyViewState
    ) :
        ViewCommand<TransactionsHistoryView>("showEmptyView", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TransactionsHistoryView) {
            view.showEmptyView(lottieModel, defaultModel)
        }
    }

    inner class HideEmptyViewCommand : ViewCommand<TransactionsHistoryView>(
        "hideEmptyView",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: TransactionsHistoryView) {
            view.hideEmptyView()
        }
    }

    inner class ShowTitleCommand(val isVisible: Boolean) :
        ViewCommand<TransactionsHistoryView>("showTitle", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TransactionsHistoryView) {
            view.showTitle(isVisible)
        }
    }

    inner class SetItemsCommand(val items: List<Any>) :
        ViewCommand<TransactionsHistoryView>("setItems", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TransactionsHistoryView) {
            view.setItems(items)
        }
    }

    inner class EnablePullToRefreshCommand(val enabled: Boolean) :
        ViewCommand<TransactionsHistoryView>("enablePullToRefresh", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TransactionsHistoryView) {
            view.enablePullToRefresh(enabled)
        }
    }

    /**
     * Has no state to keep; only the call itself is replayed while it is still queued.
     */
    inner class ResetPageLoadingStateCommand : ViewCommand<TransactionsHistoryView>(
        "resetPageLoadingState",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TransactionsHistoryView) {
            view.resetPageLoadingState()
        }
    }

    /**
     * Holds the throwable until delivery, after which afterApply removes the command.
     */
    inner class OnErrorCommand(val throwable: Throwable) :
        ViewCommand<TransactionsHistoryView>("onError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TransactionsHistoryView) {
            view.onError(throwable)
        }
    }

    inner class ExpandAppBarCommand(val expand: Boolean) :
        ViewCommand<TransactionsHistoryView>("expandAppBar", OneExecutionStateStrategy::class.java) {

        /**
         * Replays the expand flag exactly as passed, whether true or false.
         */
        override fun apply(view: TransactionsHistoryView) {
            view.expandAppBar(expand)
        }
    }
}
