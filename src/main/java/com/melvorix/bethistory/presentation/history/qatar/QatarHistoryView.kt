/*
 * Lists the calls QatarHistoryPresenter makes on its screen: list content, balance, sign-in state,
 * several progress indicators, and dialogs for the balance choice, the mail period, hiding, sale
 * and notifications. The strategies set here are the ones QatarHistoryView$$State reproduces.
 */
package com.melvorix.bethistory.presentation.history.qatar

import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexuser.domain.balance.model.Balance
import historyentries.BetHistoryEntry
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

/**
 * The Qatar-balance history: states are replayed (latest of each) to a recreated screen, list
 * additions in order, and dialogs and snackbars shown once.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface QatarHistoryView : BaseNewView {

    /**
     * Replaces the whole list; addItems appends a page.
     */
    fun updateItems(list: List<BetHistoryEntry>)

    @StateStrategyType(AddToEndStrategy::class)
    fun addItems(list: List<BetHistoryEntry>)

    @StateStrategyType(AddToEndStrategy::class)
    fun updateBetItem(item: BetHistoryEntry)

    @StateStrategyType(AddToEndStrategy::class)
    fun removeBetItem(betId: String)

    fun showEmptyState()

    fun showBalance(balance: Balance)

    /**
     * The presenter passes !authorized, so true means signed out.
     */
    fun setAuthState(isAuth: Boolean)

    fun setProgressVisible(visible: Boolean)

    fun setRefreshing(visible: Boolean)

    fun setLoading(isLoading: Boolean)

    fun setScrollListenerEnabled(isEnabled: Boolean)

    fun setDrawerEnabled()

    /**
     * The presenter calls this only for later pages; the first page uses setProgressVisible.
     */
    fun setAdapterRefreshing(stopSwipeRefresh: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSystemNotificationDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSystemNotificationSettingsDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPushResultSnackbar(isEnabled: Boolean)

    /**
     * menuItems receives the presenter's periodDays.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showHideHistoryDialog(menuItems: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChangeBalanceDialog(balanceInfoList: List<Balance>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCautionDialog()

    /**
     * Receives 0 for the start, then the picked start when the end is asked for.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSendMailDatePicker(initialDate: Long)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showBetHistoryHidden()

    /**
     * The item arrives with its saleSum set to the offered amount.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSaleDialog(item: HistoryItem)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSellSuccess(item: HistoryItem)
}
