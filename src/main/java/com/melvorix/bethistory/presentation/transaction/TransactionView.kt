/*
 * Defines the calls the presenter makes on the screen. By default each method keeps only its
 * latest call for replay to a re-attached view. showLoading overrides that, so a loading state is
 * applied once and not replayed.
 */
package com.melvorix.bethistory.presentation.transaction

import com.melvorix.domain.bethistory.model.HistoryItem
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import transactionmodels.TransactionItem

@StateStrategyType(AddToEndSingleStrategy::class)
interface TransactionView : BaseNewView {

    fun showEmptyView(config: EmptyViewModel)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLoading(loading: Boolean)

    fun showTransactionHistory(
        items: List<TransactionItem>,
        item: HistoryItem,
        total: Double,
    )
}
