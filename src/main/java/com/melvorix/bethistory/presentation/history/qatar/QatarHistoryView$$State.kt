/*
 * Implements the Qatar history view as Moxy commands named after each method. Three helpers pick
 * the strategy: single uses AddToEndSingleStrategy, added uses AddToEndStrategy, and once uses
 * OneExecutionStateStrategy. Each override routes its call through the helper that matches the
 * strategy the view interface declares for it.
 */
package com.melvorix.bethistory.presentation.history.qatar

import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexuser.domain.balance.model.Balance
import historyentries.BetHistoryEntry
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.moxy.views.CommandViewState

/** Moxy's view state for [QatarHistoryView], with the strategies its annotations name. */
class `QatarHistoryView$$State` : CommandViewState<QatarHistoryView>(), QatarHistoryView {

    /**
     * AddToEndSingleStrategy keeps a single latest command in place of piling up earlier ones.
     */
    private fun single(tag: String, call: (QatarHistoryView) -> Unit) = command(tag, AddToEndSingleStrategy::class.java, call)

    /**
     * AddToEndStrategy keeps every command, so a new view replays them in the order they were
     * issued.
     */
    private fun added(tag: String, call: (QatarHistoryView) -> Unit) = command(tag, AddToEndStrategy::class.java, call)

    /**
     * OneExecutionStateStrategy runs the command on a view once and then drops it.
     */
    private fun once(tag: String, call: (QatarHistoryView) -> Unit) = command(tag, OneExecutionStateStrategy::class.java, call)

    /**
     * Errors are shown once, not replayed to a recreated screen.
     */
    override fun onError(throwable: Throwable) = once("onError") { it.onError(throwable) }
    /**
     * A full list replaces the earlier one.
     */
    override fun updateItems(list: List<BetHistoryEntry>) = single("updateItems") { it.updateItems(list) }
    /**
     * Pages are appended, so each one is kept and replayed in order.
     */
    override fun addItems(list: List<BetHistoryEntry>) = added("addItems") { it.addItems(list) }
    /**
     * Row updates are kept in order, so a recreated list gets every tracking change.
     */
    override fun updateBetItem(item: BetHistoryEntry) = added("updateBetItem") { it.updateBetItem(item) }
    /**
     * Kept in order like updates, so removed rows stay removed after replay.
     */
    override fun removeBetItem(betId: String) = added("removeBetItem") { it.removeBetItem(betId) }
    override fun showEmptyState() = single("showEmptyState") { it.showEmptyState() }
    override fun showBalance(balance: Balance) = single("showBalance") { it.showBalance(balance) }
    override fun setAuthState(isAuth: Boolean) = single("setAuthState") { it.setAuthState(isAuth) }
    override fun setProgressVisible(visible: Boolean) = single("setProgressVisible") { it.setProgressVisible(visible) }
    override fun setRefreshing(visible: Boolean) = single("setRefreshing") { it.setRefreshing(visible) }
    override fun setLoading(isLoading: Boolean) = single("setLoading") { it.setLoading(isLoading) }
    override fun setScrollListenerEnabled(isEnabled: Boolean) = single("setScrollListenerEnabled") { it.setScrollListenerEnabled(isEnabled) }
    override fun setDrawerEnabled() = single("setDrawerEnabled") { it.setDrawerEnabled() }
    /**
     * Kept as the latest state, like the other progress indicators.
     */
    override fun setAdapterRefreshing(stopSwipeRefresh: Boolean) = single("setAdapterRefreshing") { it.setAdapterRefreshing(stopSwipeRefresh) }
    override fun showSystemNotificationDialog() = once("showSystemNotificationDialog") { it.showSystemNotificationDialog() }
    override fun showSystemNotificationSettingsDialog() = once("showSystemNotificationSettingsDialog") { it.showSystemNotificationSettingsDialog() }
    override fun showPushResultSnackbar(isEnabled: Boolean) = once("showPushResultSnackbar") { it.showPushResultSnackbar(isEnabled) }
    /**
     * menuItems carries the presenter's periodDays.
     */
    override fun showHideHistoryDialog(menuItems: Int) = once("showHideHistoryDialog") { it.showHideHistoryDialog(menuItems) }
    override fun showChangeBalanceDialog(balanceInfoList: List<Balance>) = once("showChangeBalanceDialog") { it.showChangeBalanceDialog(balanceInfoList) }
    override fun showCautionDialog() = once("showCautionDialog") { it.showCautionDialog() }
    /**
     * initialDate is 0 for picking the start, or the picked start when the end is asked for.
     */
    override fun showSendMailDatePicker(initialDate: Long) = once("showSendMailDatePicker") { it.showSendMailDatePicker(initialDate) }
    override fun showBetHistoryHidden() = once("showBetHistoryHidden") { it.showBetHistoryHidden() }
    override fun showSaleDialog(item: HistoryItem) = once("showSaleDialog") { it.showSaleDialog(item) }
    override fun showSellSuccess(item: HistoryItem) = once("showSellSuccess") { it.showSellSuccess(item) }
}
