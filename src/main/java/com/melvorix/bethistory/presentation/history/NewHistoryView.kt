/*
 * Declares the contract a presenter uses to drive the bet history screen: loading indicators, list
 * edits, filters, dialogs and one-off notices. Each method carries a Moxy state strategy, and that
 * strategy decides whether a call is kept and replayed to a view that attaches or re-attaches
 * later. Most state setters keep only their latest call. Per-item list edits accumulate in call
 * order. Dialogs, notices and navigation are delivered once.
 */
package com.melvorix.bethistory.presentation.history

import com.melvorix.bethistory.presentation.history.models.BetHistoryTypeModel
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.GeneralBetInfo
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexuser.domain.balance.model.Balance
import historyentries.BetHistoryEntry
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

/**
 * Methods without their own annotation use AddToEndSingleStrategy, so only the latest call of each
 * is replayed to a newly attached view.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface NewHistoryView : BaseNewView {

    fun updateToolbarTitle(type: BetHistoryType)

    /**
     * One-execution calls reach a view once and are then dropped, so a recreated screen does not
     * reopen the dialog.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChooseBetHistoryTypeDialog(types: List<BetHistoryTypeModel>, cancelable: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showHistorySent()

    /**
     * Unlike most state setters here, the balance update is one-shot and is not replayed after the
     * view is recreated.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateBalance(balance: Balance)

    /**
     * AddToEnd keeps every call, so item updates, additions and hides replay in call order onto a
     * restored list.
     */
    @StateStrategyType(AddToEndStrategy::class)
    fun updateItem(item: BetHistoryEntry)

    @StateStrategyType(AddToEndStrategy::class)
    fun addItems(items: List<BetHistoryEntry>)

    /**
     * Under the default strategy only the most recent items and isLoadMore pair is replayed, while
     * accumulated AddToEnd item calls still replay too.
     */
    fun updateItems(items: List<BetHistoryEntry>, isLoadMore: Boolean)

    @StateStrategyType(AddToEndStrategy::class)
    fun hideItem(id: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPushSnackbar(triStateEnabled: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openSystemNotificationSettings()

    fun showProgress(inProgress: Boolean)

    fun showRefreshing(inProgress: Boolean)

    fun showLoadMore(inProgress: Boolean)

    fun setupScrollListener(setListener: Boolean)

    /**
     * Skip reaches only the views attached at call time and is never queued or replayed.
     */
    @StateStrategyType(SkipStrategy::class)
    fun invalidateView()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun configureNeedAuthView(needAuth: Boolean)

    fun enabledToolbarClicks(enabled: Boolean)

    /**
     * Overload of showDateFilterName(startName, endName); the state class records each overload
     * with its own command class.
     */
    fun showDateFilterName(index: Int)

    fun hideEmptyView()

    fun hideHistoryLabel()

    fun showEmptyView(model: EmptyViewModel)

    /**
     * AddToEnd, so every toggle of the filter look replays in sequence and the last value is the
     * one that remains.
     */
    @StateStrategyType(AddToEndStrategy::class)
    fun updateFilterAppearance(filterActive: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDatePicker(dateMillis: Long, position: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showStatusFilterDialog(type: BetHistoryType)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showHideHistoryDialog(position: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDateFilterDialog(showAll: Boolean, showFromDate: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCouponSold(item: HistoryItem)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSaleDialog(item: HistoryItem)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showHideHistoryApplied()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChangeBalance(balanceList: List<Balance>, type: BetHistoryType)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showInfoDialog(generalInfo: GeneralBetInfo)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEnablePushTrackingDialog()

    fun addHeader(generalInfo: GeneralBetInfo)

    fun updateChooseTypeArrowVisibility(visible: Boolean)

    /**
     * The state class stores these three flags positionally and passes them back in the same
     * order.
     */
    fun updateMenuItemsVisibility(type: BetHistoryType, hasCashOut: Boolean, hasRepeat: Boolean, hasFilter: Boolean)

    fun showDateFilterName(startName: String, endName: String)

    fun showLastItemsLoaded(headerNeeded: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSendMailDatePicker(dateMillis: Long)

    /** The status filter is offered for every type but AUTO and TOTO. */
    fun setFilterEnabled(enabled: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCouponEdited()
}
