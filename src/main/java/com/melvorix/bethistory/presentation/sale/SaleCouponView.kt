/*
 * Declares the coupon-sale screen contract: the presenter pushes the header, the sale mode,
 * progress values, sums, dialogs and errors through it, and Moxy queues each call for replay to
 * the screen. By default each method keeps only its latest call for replay, while errors, loading,
 * dialogs and the success message are delivered once.
 */
package com.melvorix.bethistory.presentation.sale

import com.melvorix.domain.bethistory.model.SaleData
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

/**
 * Class-level default: every method without its own annotation keeps only its most recent call in
 * the replay queue.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface SaleCouponView : BaseNewView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(error: Throwable)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLoading(visible: Boolean)

    fun initHeader(headerData: SaleData)

    fun showEmptyView(config: EmptyViewModel)

    //UI
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFullSaleDialog(sum: Double)

    fun showOnlyFullSale()
    fun showOnlyFullSaleWithAutoSale()
    fun showPartialSale()
    fun showAutoSale()

    fun updateNewBetProgress(progress: Int)
    fun updateAutoSaleProgress(progress: Int)
    fun updatePaymentProgress(progress: Int)

    fun changeValues(saleData: SaleData)
    fun updateSaleSum(saleData: SaleData)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSuccessfulSale()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSaleDialog(saleData: SaleData)
}
