/*
 * Implements the history screen contract as a Moxy view state that sits between the presenter and
 * its views. Each override wraps its arguments in an inner command object and passes it to the
 * shared viewCommands queue through beforeApply. It then forwards the call to every attached view
 * and reports delivery through afterApply. The strategy class passed to each command decides what
 * the queue keeps: the newest command of each class, every call, a command only until it is
 * delivered once, or nothing. When a view attaches, Moxy applies the queued commands to it in
 * order, which restores the screen after recreation.
 */
package com.melvorix.bethistory.presentation.history

import com.melvorix.bethistory.presentation.history.models.BetHistoryTypeModel
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.GeneralBetInfo
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexuser.domain.balance.model.Balance
import historyentries.BetHistoryEntry
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

/**
 * Replay follows the strategy class passed in each command below, not the annotations on
 * NewHistoryView. The two must change together to keep the declared behaviour.
 */
class `NewHistoryView$$State` : MvpViewState<NewHistoryView>(), NewHistoryView {
    /**
     * Follows the same pattern as every override; under AddToEndSingle, two calls made while no
     * view is attached leave only the second title queued.
     */
    override fun updateToolbarTitle(type: BetHistoryType) {
        val viewCommand = UpdateToolbarTitleCommand(type)
        // The command is queued before any view is touched, so it is recorded even when no view is
        // attached and the method returns early.
        viewCommands.beforeApply(viewCommand)

        // With no view attached, afterApply is skipped, so a one-execution command stays queued
        // until a view attaches and receives it.
        if (hasNotView()) return

        // Every attached view receives the same call, not only the most recently attached one.
        for (view in views) {
            view.updateToolbarTitle(type)
        }

        // Lets the strategy act after delivery; for one-execution commands this is where the entry
        // leaves the queue, so it is not replayed later.
        viewCommands.afterApply(viewCommand)
    }

    /**
     * One-shot notice: it is removed from the queue as soon as one delivery completes.
     */
    override fun showHideHistoryApplied() {
        val viewCommand = ShowHideHistoryAppliedCommand()
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showHideHistoryApplied()
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * The parameter is named info here and generalInfo in the interface; a named argument resolves
     * against the static type the caller uses.
     */
    override fun showInfoDialog(info: GeneralBetInfo) {
        val viewCommand = ShowInfoDialogCommand(info)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showInfoDialog(info)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Keeps only the latest visibility, so calling with true and then false while detached replays
     * only false.
     */
    override fun showLoadMore(visible: Boolean) {
        val viewCommand = ShowLoadMoreCommand(visible)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showLoadMore(visible)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * The command's tag string matches this method name even though the command class is named
     * differently.
     */
    override fun enabledToolbarClicks(enabled: Boolean) {
        val viewCommand = EnableToolbarClicksCommand(enabled)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.enabledToolbarClicks(enabled)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * One-shot confirmation, not restored on re-attach.
     */
    override fun showHistorySent() {
        val viewCommand = ShowHistorySentCommand()
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showHistorySent()
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Only the latest setListener flag is replayed to a new view.
     */
    override fun setupScrollListener(setListener: Boolean) {
        val viewCommand = SetupScrollListenerCommand(setListener)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.setupScrollListener(setListener)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Both flags are captured at call time and delivered once with the dialog.
     */
    override fun showDateFilterDialog(showAll: Boolean, showFromDate: Boolean) {
        val viewCommand = ShowDateFilterDialogCommand(showAll, showFromDate)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showDateFilterDialog(showAll, showFromDate)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Int overload of showDateFilterName; it uses a different command class than the String
     * overload, so each keeps its own latest entry even though both share one tag.
     */
    override fun showDateFilterName(index: Int) {
        val viewCommand = ShowDateFilterIndexCommand(index)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showDateFilterName(index)
        }
        viewCommands.afterApply(viewCommand)
    }

    override fun showEnablePushTrackingDialog() {
        val viewCommand = ShowEnablePushTrackingDialogCommand()
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showEnablePushTrackingDialog()
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * AddToEnd queues each id, so hiding two items while detached replays both hides in the order
     * they were called.
     */
    override fun hideItem(id: String) {
        val viewCommand = HideItemCommand(id)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.hideItem(id)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * The newest UpdateItemsCommand replaces the previous one and moves to the end of the queue.
     * AddToEnd item commands queued earlier keep their places, so they replay before it.
     */
    override fun updateItems(items: List<BetHistoryEntry>, isLoadMore: Boolean) {
        val viewCommand = UpdateItemsCommand(items, isLoadMore)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.updateItems(items, isLoadMore)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Latest visibility wins on replay.
     */
    override fun updateChooseTypeArrowVisibility(visible: Boolean) {
        val viewCommand = UpdateChooseTypeArrowVisibilityCommand(visible)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.updateChooseTypeArrowVisibility(visible)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Only the most recent header info is kept for replay.
     */
    override fun addHeader(generalInfo: GeneralBetInfo) {
        val viewCommand = AddHeaderCommand(generalInfo)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.addHeader(generalInfo)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Because the balance is one-shot, a view that re-attaches after delivery does not receive it
     * again.
     */
    override fun updateBalance(balance: Balance) {
        val viewCommand = UpdateBalanceCommand(balance)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.updateBalance(balance)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * This no-argument command stays queued once called and replays on every attach, and no method
     * in this contract reverses it.
     */
    override fun hideHistoryLabel() {
        val viewCommand = HideHistoryLabelCommand()
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.hideHistoryLabel()
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * The three flags are stored positionally in the command's cashFilter, statusFilter and
     * dateFilter fields and passed back in the same order.
     */
    override fun updateMenuItemsVisibility(type: BetHistoryType, hasCashOut: Boolean, hasRepeat: Boolean, hasFilter: Boolean) {
        val viewCommand = UpdateMenuItemsVisibilityCommand(type, hasCashOut, hasRepeat, hasFilter)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.updateMenuItemsVisibility(type, hasCashOut, hasRepeat, hasFilter)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Latest progress flag wins on replay.
     */
    override fun showProgress(inProgress: Boolean) {
        val viewCommand = ShowProgressCommand(inProgress)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showProgress(inProgress)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * showEmptyView and hideEmptyView use separate command classes, so both can sit in the queue
     * together. For example, show, hide and show leave hide followed by show, and replay ends with
     * the empty view shown.
     */
    override fun showEmptyView(model: EmptyViewModel) {
        val viewCommand = ShowEmptyViewCommand(model)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showEmptyView(model)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * The command holds the passed list reference until it is delivered once.
     */
    override fun showChangeBalance(balanceList: List<Balance>, type: BetHistoryType) {
        val viewCommand = ShowChangeBalanceCommand(balanceList, type)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showChangeBalance(balanceList, type)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * One-shot picker; the position argument travels in the command's index field.
     */
    override fun showDatePicker(dateMillis: Long, position: Int) {
        val viewCommand = ShowDatePickerCommand(dateMillis, position)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showDatePicker(dateMillis, position)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Pairs with showEmptyView as described there; the order of the last calls decides the final
     * state on replay.
     */
    override fun hideEmptyView() {
        val viewCommand = HideEmptyViewCommand()
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.hideEmptyView()
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Every single-item update accumulates and replays in order.
     */
    override fun updateItem(item: BetHistoryEntry) {
        val viewCommand = UpdateItemCommand(item)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.updateItem(item)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * One-shot notice carrying the sold item.
     */
    override fun showCouponSold(item: HistoryItem) {
        val viewCommand = ShowCouponSoldCommand(item)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showCouponSold(item)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * One-shot dialog for the given position.
     */
    override fun showHideHistoryDialog(position: Int) {
        val viewCommand = ShowHideHistoryDialogCommand(position)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showHideHistoryDialog(position)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * String overload; kept separately from the Int overload's command as described above.
     */
    override fun showDateFilterName(startName: String, endName: String) {
        val viewCommand = ShowDateFilterNamesCommand(startName, endName)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showDateFilterName(startName, endName)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Latest refreshing flag wins on replay.
     */
    override fun showRefreshing(inProgress: Boolean) {
        val viewCommand = ShowRefreshingCommand(inProgress)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showRefreshing(inProgress)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * One-shot, so the auth layout is not reapplied when a view re-attaches after delivery.
     */
    override fun configureNeedAuthView(needAuth: Boolean) {
        val viewCommand = ConfigureNeedAuthViewCommand(needAuth)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.configureNeedAuthView(needAuth)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * AddToEnd queues every call: true, false and true while detached replays three calls and ends
     * in the active look.
     */
    override fun updateFilterAppearance(filterActive: Boolean) {
        val viewCommand = UpdateFilterAppearanceCommand(filterActive)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.updateFilterAppearance(filterActive)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * onError comes from BaseNewView; here it is queued one-shot, so an error shown once is not
     * shown again after recreation.
     */
    override fun onError(error: Throwable) {
        val viewCommand = OnErrorCommand(error)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.onError(error)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * SkipStrategy keeps nothing in beforeApply, so when no view is attached the call is lost.
     */
    override fun invalidateView() {
        val viewCommand = InvalidateViewCommand()
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.invalidateView()
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * One-shot dialog for the given history type.
     */
    override fun showStatusFilterDialog(type: BetHistoryType) {
        val viewCommand = ShowStatusFilterDialogCommand(type)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showStatusFilterDialog(type)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * One-shot sale dialog for the given item.
     */
    override fun showSaleDialog(item: HistoryItem) {
        val viewCommand = ShowSaleDialogCommand(item)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showSaleDialog(item)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Types and cancelable are captured at call time and delivered once.
     */
    override fun showChooseBetHistoryTypeDialog(types: List<BetHistoryTypeModel>, cancelable: Boolean) {
        val viewCommand = ShowChooseBetHistoryTypeDialogCommand(types, cancelable)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showChooseBetHistoryTypeDialog(types, cancelable)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * One-shot snackbar with the flag captured at call time.
     */
    override fun showPushSnackbar(triStateEnabled: Boolean) {
        val viewCommand = ShowPushSnackbarCommand(triStateEnabled)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showPushSnackbar(triStateEnabled)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Latest headerNeeded value is replayed on attach.
     */
    override fun showLastItemsLoaded(headerNeeded: Boolean) {
        val viewCommand = ShowLastItemsLoadedCommand(headerNeeded)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showLastItemsLoaded(headerNeeded)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * One-shot navigation, so reattaching does not reopen system settings.
     */
    override fun openSystemNotificationSettings() {
        val viewCommand = OpenSystemNotificationSettingsCommand()
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.openSystemNotificationSettings()
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Each batch is queued separately and replayed in order.
     */
    override fun addItems(items: List<BetHistoryEntry>) {
        val viewCommand = AddItemsCommand(items)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.addItems(items)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * One-shot picker with the initial date in milliseconds.
     */
    override fun showSendMailDatePicker(dateMillis: Long) {
        val viewCommand = ShowSendMailDatePickerCommand(dateMillis)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showSendMailDatePicker(dateMillis)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Latest enabled flag wins on replay.
     */
    override fun setFilterEnabled(enabled: Boolean) {
        val viewCommand = SetFilterEnabledCommand(enabled)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.setFilterEnabled(enabled)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * One-shot notice, last of the delegating overrides.
     */
    override fun showCouponEdited() {
        val viewCommand = ShowCouponEditedCommand()
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showCouponEdited()
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Each command pairs a tag equal to the method name with a strategy class, and its apply
     * replays the stored arguments onto one view.
     */
    inner class SetFilterEnabledCommand(val enabled: Boolean) : ViewCommand<NewHistoryView>("setFilterEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.setFilterEnabled(enabled)
        }
    }

    /**
     * One-shot command with no stored arguments.
     */
    inner class ShowCouponEditedCommand : ViewCommand<NewHistoryView>("showCouponEdited", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showCouponEdited()
        }
    }

    /**
     * Built and passed to beforeApply like the others, but SkipStrategy leaves the queue
     * unchanged, so apply runs only during replay of nothing.
     */
    inner class InvalidateViewCommand : ViewCommand<NewHistoryView>("invalidateView", SkipStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.invalidateView()
        }
    }

    /**
     * One-shot navigation command.
     */
    inner class OpenSystemNotificationSettingsCommand : ViewCommand<NewHistoryView>("openSystemNotificationSettings", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.openSystemNotificationSettings()
        }
    }

    /**
     * Holds the Throwable until its single delivery.
     */
    inner class OnErrorCommand(val error: Throwable) : ViewCommand<NewHistoryView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.onError(error)
        }
    }

    /**
     * AddToEndSingle compares command classes, so repeated calls keep one entry.
     */
    inner class HideHistoryLabelCommand : ViewCommand<NewHistoryView>("hideHistoryLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.hideHistoryLabel()
        }
    }

    /**
     * One-shot dialog command with no arguments.
     */
    inner class ShowEnablePushTrackingDialogCommand : ViewCommand<NewHistoryView>("showEnablePushTrackingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showEnablePushTrackingDialog()
        }
    }

    /**
     * AddToEnd: each instance keeps its own filterActive value in the queue.
     */
    inner class UpdateFilterAppearanceCommand(val filterActive: Boolean) : ViewCommand<NewHistoryView>("updateFilterAppearance", AddToEndStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.updateFilterAppearance(filterActive)
        }
    }

    /**
     * One-shot auth configuration command.
     */
    inner class ConfigureNeedAuthViewCommand(val needAuth: Boolean) : ViewCommand<NewHistoryView>("configureNeedAuthView", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.configureNeedAuthView(needAuth)
        }
    }

    /**
     * Latest-only progress command.
     */
    inner class ShowProgressCommand(val inProgress: Boolean) : ViewCommand<NewHistoryView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showProgress(inProgress)
        }
    }

    /**
     * The field named date holds the dateMillis argument.
     */
    inner class ShowSendMailDatePickerCommand(val date: Long) : ViewCommand<NewHistoryView>("showSendMailDatePicker", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showSendMailDatePicker(date)
        }
    }

    /**
     * One-shot confirmation command.
     */
    inner class ShowHistorySentCommand() : ViewCommand<NewHistoryView>("showHistorySent", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showHistorySent()
        }
    }

    /**
     * Latest-only command carrying headerNeeded.
     */
    inner class ShowLastItemsLoadedCommand(val headerNeeded: Boolean) : ViewCommand<NewHistoryView>("showLastItemsLoaded", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showLastItemsLoaded(headerNeeded)
        }
    }

    /**
     * One-shot command carrying the general info.
     */
    inner class ShowInfoDialogCommand(val info: GeneralBetInfo) : ViewCommand<NewHistoryView>("showInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showInfoDialog(info)
        }
    }

    /**
     * Latest-only refreshing command.
     */
    inner class ShowRefreshingCommand(val inProgress: Boolean) : ViewCommand<NewHistoryView>("showRefreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showRefreshing(inProgress)
        }
    }

    /**
     * One-shot command keeping both the balance list and the type.
     */
    inner class ShowChangeBalanceCommand(val balanceList: List<Balance>, val type: BetHistoryType) : ViewCommand<NewHistoryView>("showChangeBalance", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showChangeBalance(balanceList, type)
        }
    }

    /**
     * One-shot command keeping the list position.
     */
    inner class ShowHideHistoryDialogCommand(val position: Int) : ViewCommand<NewHistoryView>("showHideHistoryDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showHideHistoryDialog(position)
        }
    }

    /**
     * Stores only the id string and calls hideItem with it on replay.
     */
    inner class HideItemCommand(val id: String) : ViewCommand<NewHistoryView>("hideItem", AddToEndStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.hideItem(id)
        }
    }

    /**
     * One-shot snackbar command.
     */
    inner class ShowPushSnackbarCommand(val triStateEnabled: Boolean) : ViewCommand<NewHistoryView>("showPushSnackbar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showPushSnackbar(triStateEnabled)
        }
    }

    /**
     * One-shot notice command with an empty constructor.
     */
    inner class ShowHideHistoryAppliedCommand() : ViewCommand<NewHistoryView>("showHideHistoryApplied", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showHideHistoryApplied()
        }
    }

    /**
     * One-shot status filter dialog command.
     */
    inner class ShowStatusFilterDialogCommand(val type: BetHistoryType) : ViewCommand<NewHistoryView>("showStatusFilterDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showStatusFilterDialog(type)
        }
    }

    /**
     * One-shot dialog command keeping both flags.
     */
    inner class ShowDateFilterDialogCommand(val showAll: Boolean, val showFromDate: Boolean) : ViewCommand<NewHistoryView>("showDateFilterDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showDateFilterDialog(showAll, showFromDate)
        }
    }

    /**
     * One-shot command carrying the sold item.
     */
    inner class ShowCouponSoldCommand(val item: HistoryItem) : ViewCommand<NewHistoryView>("showCouponSold", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showCouponSold(item)
        }
    }

    /**
     * One-shot command carrying the item offered for sale.
     */
    inner class ShowSaleDialogCommand(val item: HistoryItem) : ViewCommand<NewHistoryView>("showSaleDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showSaleDialog(item)
        }
    }

    /**
     * The second constructor value is named index here and passed back as the picker's position.
     */
    inner class ShowDatePickerCommand(val dateMillis: Long, val index: Int) : ViewCommand<NewHistoryView>("showDatePicker", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showDatePicker(dateMillis, index)
        }
    }

    /**
     * Shares the showDateFilterName tag with ShowDateFilterNamesCommand, but replacement compares
     * classes, so neither displaces the other.
     */
    inner class ShowDateFilterIndexCommand(val position: Int) : ViewCommand<NewHistoryView>("showDateFilterName", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showDateFilterName(position)
        }
    }

    /**
     * String-pair counterpart of the Int overload, with its own latest-only entry.
     */
    inner class ShowDateFilterNamesCommand(val startName: String, val endName: String) : ViewCommand<NewHistoryView>("showDateFilterName", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showDateFilterName(startName, endName)
        }
    }

    /**
     * AddToEnd: each updated entry is kept and replayed.
     */
    inner class UpdateItemCommand(val item: BetHistoryEntry) : ViewCommand<NewHistoryView>("updateItem", AddToEndStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.updateItem(item)
        }
    }

    /**
     * Latest-only command, ordered against ShowEmptyViewCommand by call time.
     */
    inner class HideEmptyViewCommand : ViewCommand<NewHistoryView>("hideEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.hideEmptyView()
        }
    }

    /**
     * The field is named viewModel and holds the EmptyViewModel passed in.
     */
    inner class ShowEmptyViewCommand(val viewModel: EmptyViewModel) : ViewCommand<NewHistoryView>("showEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showEmptyView(viewModel)
        }
    }

    /**
     * The tag matches the interface method enabledToolbarClicks.
     */
    inner class EnableToolbarClicksCommand(val enabled: Boolean) : ViewCommand<NewHistoryView>("enabledToolbarClicks", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.enabledToolbarClicks(enabled)
        }
    }

    /**
     * AddToEnd: each batch remains queued.
     */
    inner class AddItemsCommand(val items: List<BetHistoryEntry>) : ViewCommand<NewHistoryView>("addItems", AddToEndStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.addItems(items)
        }
    }

    /**
     * Latest-only command; its items replace the earlier command's items in the queue.
     */
    inner class UpdateItemsCommand(val items: List<BetHistoryEntry>, val isLoadMore: Boolean) : ViewCommand<NewHistoryView>("updateItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.updateItems(items, isLoadMore)
        }
    }

    /**
     * Latest-only command carrying setListener.
     */
    inner class SetupScrollListenerCommand(val setListener: Boolean) : ViewCommand<NewHistoryView>("setupScrollListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.setupScrollListener(setListener)
        }
    }

    /**
     * The field names differ from the interface parameters, but the order is the same: hasCashOut,
     * hasRepeat, hasFilter.
     */
    inner class UpdateMenuItemsVisibilityCommand(val type: BetHistoryType, val cashFilter: Boolean, val statusFilter: Boolean, val dateFilter: Boolean) : ViewCommand<NewHistoryView>("updateMenuItemsVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.updateMenuItemsVisibility(type, cashFilter, statusFilter, dateFilter)
        }
    }

    /**
     * Latest-only arrow visibility command.
     */
    inner class UpdateChooseTypeArrowVisibilityCommand(val visible: Boolean) : ViewCommand<NewHistoryView>("updateChooseTypeArrowVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.updateChooseTypeArrowVisibility(visible)
        }
    }

    /**
     * Latest-only title command keyed by type.
     */
    inner class UpdateToolbarTitleCommand(val type: BetHistoryType) : ViewCommand<NewHistoryView>("updateToolbarTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.updateToolbarTitle(type)
        }
    }

    /**
     * Keeps the type list and the cancelable flag for one delivery.
     */
    inner class ShowChooseBetHistoryTypeDialogCommand(
        val types: List<BetHistoryTypeModel>,
        val cancelable: Boolean
    ) : ViewCommand<NewHistoryView>("showChooseBetHistoryTypeDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showChooseBetHistoryTypeDialog(types, cancelable)
        }
    }

    /**
     * One-shot balance command, so it is absent from later replays.
     */
    inner class UpdateBalanceCommand(val balance: Balance) : ViewCommand<NewHistoryView>("updateBalance", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.updateBalance(balance)
        }
    }

    /**
     * Latest-only header command.
     */
    inner class AddHeaderCommand(val generalInfo: GeneralBetInfo) : ViewCommand<NewHistoryView>("addHeader", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.addHeader(generalInfo)
        }
    }

    /**
     * Latest-only load-more visibility command.
     */
    inner class ShowLoadMoreCommand(val visible: Boolean) : ViewCommand<NewHistoryView>("showLoadMore", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewHistoryView) {
            view.showLoadMore(visible)
        }
    }
}
