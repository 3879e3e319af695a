/*
 * Declares what a presenter can tell the coupon-editing screen to show: loading and save-button
 * state, the empty view, titles, the coefficient list, the tax field, and a set of dialogs and
 * error messages. Moxy sends every call through a view state. The strategy annotations decide
 * which calls are kept and replayed to a view that attaches later.
 */
package com.melvorix.bethistory.presentation.edit

import com.melvorix.bethistory.presentation.edit.models.CouponCoefSettingsModel
import com.melvorix.bethistory.presentation.edit.models.CouponDisplayTypeModel
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.zip.model.coupon.CouponType
import coupon.CouponCoefItem
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.tax.models.CalculatedTax
import org.melvorix.tax.models.TaxConfig

/**
 * Methods without their own annotation use AddToEndSingleStrategy, so the latest call of each
 * replaces earlier ones and is re-applied when the view is recreated.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface EditCouponView : BaseNewView {

    /**
     * One-shot: a loading toggle is delivered once and not replayed after recreation.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLoading(isLoading: Boolean)

    fun enableButtonSave(isEnable: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showConfirmDeleteDialog()

    fun hideEmptyView()

    fun showEmptyView(emptyView: EmptyViewModel)

    fun showHistoryLabel(isShowLabel: Boolean)

    fun showTaxET(isVisible: Boolean, model: HistoryItem, taxSettings: TaxConfig, taxOptions: CalculatedTax)

    /**
     * Dialogs and errors are one-shot, so a recreated screen does not show them twice.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChooseCouponTypeDialog(displayTypes: List<CouponDisplayTypeModel>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onBetHasAlreadyError(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onTryAgainLaterError(message: String)

    fun setBlockedDependentCount(blockedDependentCount: Int)

    fun setNewCount(count: Int)

    fun updateTitle(couponType: CouponType, enableCashback: Boolean)

    fun updateSystemTypeTitle(title: String)

    fun hideSystemTypeTitle()

    fun showCoefAndPossibleWin(couponModel: HistoryItem)

    fun updateCoupon(coupon: HistoryItem)

    fun updateData(data: List<CouponCoefItem>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onSuccessEdit()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showConfirmSaveEventDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCouponCoefSettingsDialog(settings: List<CouponCoefSettingsModel>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSystemDialog()
}
