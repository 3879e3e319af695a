/*
 * Contract a presenter uses to drive the transaction history screen: balance, list items, pay-in
 * and pay-out buttons, empty view, app bar and refresh. The class-level AddToEndSingleStrategy
 * makes Moxy keep the latest call of each method and replay it when a view attaches again. Methods
 * marked OneExecutionStateStrategy are delivered once and then dropped.
 */
package org.melvorix.feature.transactionhistory.view

import com.melvorix.onexuser.domain.balance.model.Balance
import java.io.File
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyViewState

@StateStrategyType(AddToEndSingleStrategy::class)
interface TransactionsHistoryView : BaseNewView {

    fun updateBalanceInfo(balance: Balance)

    fun updateItems(items: List<Any>)

    fun setButtonPayOutState(isFixTime: Boolean)

    fun setButtonPayInState(isFixTime: Boolean)

    /**
     * One-shot, so reattaching a view does not reopen the document.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openDocumentRules(file: File)

    fun showCupisFastDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLoadingDocuments(value: Boolean)

    fun showCupisStateError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openRewardSystem()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPayoutError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun lockAppBar(value: Boolean, lockCollapsed: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideRefreshing()

    fun showChildFragmentProgressBar(show: Boolean)

    /**
     * Shown and hidden through separate commands, so both can stay queued and replay in the order
     * they were last called.
     */
    fun showEmptyView(lottieModel: EmptyViewModel, defaultModel: LottieEmptyViewState)

    fun hideEmptyView()

    fun enablePullToRefresh(enabled: Boolean)

    fun setItems(items: List<Any>)

    fun showTitle(isVisible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun resetPageLoadingState()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun expandAppBar(expand: Boolean)
}
