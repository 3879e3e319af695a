/*
 * Drives a coupon-sale screen: on first attach it loads sale figures for an accepted, non-TOTO
 * bet, picks which sale layout the view shows, then recomputes payment, new-bet and auto-sale
 * amounts as seek bars move. Each handler replaces saleData with an updated copy and also writes
 * slider fields (percentLeft, partialValue, autoSaleValue) that later calculations and analytics
 * read. Slider results are only meaningful after showSaleData has stored loaded data. Confirming
 * sends the chosen sums through the interactor. Success refreshes the history item and exits.
 * Failures show an error view, reload figures from the exception's value, or leave the screen.
 */
package com.melvorix.bethistory.presentation.sale

import analytics.HistoryAnalytics
import android.util.Log

import com.melvorix.domain.bethistory.interactor.SaleCouponInteractor
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.CouponStatus
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.domain.bethistory.model.SaleData
import com.melvorix.domain.bethistory.model.exception.AvailableValueNotExistsException
import com.melvorix.domain.bethistory.model.exception.IllegalSaleBetSumException
import com.melvorix.onexcore.utils.MoneyFormatter
import org.melvorix.ui_common.utils.ErrorHandler

import configs.ConfigInteractor

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlin.math.roundToInt

import moxy.InjectViewState

import org.melvorix.analytics.domain.scope.history.HistoryEventType
import org.melvorix.ui_common.R
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet

import rx.applySchedulers
import rx.withLoading

@InjectViewState
class SaleCouponPresenter(
    private val item: HistoryItem,
    private val autoSale: Boolean,
    private val interactor: SaleCouponInteractor,
    private val historyAnalytics: HistoryAnalytics,
    private val router: Router,
    private val configInteractor: ConfigInteractor,
    private val lottieConfigurator: LottieConfigurator,
    errorHandler: ErrorHandler
) : BasePresenter<SaleCouponView>(errorHandler) {

    /**
     * Read once at construction; every view update passes formattedSale() when true and the raw
     * data otherwise.
     */
    private val isNewFormat = configInteractor.getCommonConfig().isNewSaleFormat()

    /**
     * Until loading succeeds, handlers work on SaleData.empty().
     */
    private var saleData = SaleData.empty()

    /**
     * True only when the loaded payment is exactly 0.0.
     */
    private var zeroSum: Boolean = false

    private var hasSaleValue: Boolean = false

    private var roundedPercent: Int = 0

    /**
     * Share of payment still kept, 100 minus the chosen percent; applyAutoSale scales by it and
     * analytics checks it against 100.
     */
    private var percentLeft: Int = 100

    /**
     * Read by applyPaymentPercent as the size of a range where recomputation is skipped.
     */
    private var roundedPercentAlt: Int = 0

    private var partialValue: Int = 0

    /**
     * Last accepted auto-sale progress, restored to the slider when a new position yields NaN or
     * infinite values.
     */
    private var autoSaleValue: Int = 0

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        getSaleData()
    }

    private fun getSaleData() {
        // For any other type or status nothing is requested and the screen gets no figures.
        if (item.betHistoryType != BetHistoryType.TOTO && item.status == CouponStatus.ACCEPTED) {
            disposeOnDestroy(
                interactor.getSaleBetSum(item.betId)
                    .applySchedulers()
                    .withLoading(viewState::showLoading)
                    .subscribe(::showSaleData) { handleError(it, ::handleSaleError) }
            )
        }
    }

    private fun showSaleData(saleData: SaleData) {
        viewState.updateSaleSum(if (!isNewFormat) saleData else saleData.formattedSale())
        // roundedPercent - округлённое до целого сколько процентов составляет minBetSum от availableBetSum
        roundedPercent = (saleData.minBetSum * 100 / saleData.availableBetSum).roundToInt()
        // Example: minBetSum 20, availableBetSum 80 gives 25. If both are 0 the result is NaN,
        // which roundToInt rejects with an exception.
        roundedPercentAlt = (100 * saleData.minBetSum / saleData.availableBetSum).roundToInt()
        // Header and sum use the loaded data as is. The stored copy in auto-sale mode starts
        // autoSaleSum at its minimum.
        val data = if (autoSale) {
            saleData.copy(autoSaleSum = saleData.minAutoSaleSum)
        } else {
            saleData
        }
        this.saleData = data
        this.zeroSum = data.payment == 0.0
        this.hasSaleValue = data.maxAutoSaleSum > 0.0
        viewState.initHeader(if (!isNewFormat) saleData else saleData.formattedSale())
        // Example: payment 0.0 without autoSale gives full-sale only; payment 0.0 with
        // maxAutoSaleSum 5.0 and autoSale gives full sale plus auto-sale. Every other combination,
        // including autoSale with maxAutoSaleSum 0.0, falls to partial sale.
        when {
            (zeroSum && !autoSale) -> viewState.showOnlyFullSale()
            (zeroSum && hasSaleValue && autoSale) -> viewState.showOnlyFullSaleWithAutoSale()
            (!zeroSum && hasSaleValue && autoSale) -> viewState.showAutoSale()
            else -> viewState.showPartialSale()
        }
        viewState.changeValues(if (isNewFormat) data.formattedSale() else data)
        // Resets the new-bet slider: progress 0 gives partial sum 0, so percentLeft becomes 100
        // and partialBetSum 0.0 whenever minBetSum is positive.
        changePartialSale(0)
    }

    private fun handleSaleError(error: Throwable) {
        showError(error)
        router.exit()
    }

    private fun applyAutoSale(progress: Int) {
        val autoSaleRange = saleData.maxAutoSaleSum - saleData.minAutoSaleSum
        // Example: min 10, max 110, progress 50 gives range 100 and progressValue 1 × 50 + 10 =
        // 60. A betSum of 0 makes saleValue infinite, and the loop below rejects it.
        val progressValue = (autoSaleRange / 100) * progress + saleData.minAutoSaleSum
        val saleValue = saleData.minBetSum * progressValue / saleData.betSum
        val paymentValue =
            (progressValue - saleValue) / 100 * percentLeft + saleValue
        // при невалидных значениях возвращаем прежнее положение ползунка
        for (value in listOf(progressValue, saleValue, paymentValue)) {
            if (value.isNaN() || value.isInfinite()) {
                viewState.updateAutoSaleProgress(this.autoSaleValue)
                return
            }
        }
        this.autoSaleValue = progress
        this.saleData = saleData.copy(
            newBetSum = MoneyFormatter.round(progressValue - saleData.partialBetSum),
            autoSaleSum = MoneyFormatter.round(progressValue),
            saleSum = MoneyFormatter.round(saleValue),
            payment = MoneyFormatter.round(paymentValue),
            maxPayment = MoneyFormatter.round(progressValue)
        )
        viewState.changeValues(if (!isNewFormat) saleData else saleData.formattedSale())
    }

    private fun changePartialSale(progress: Int) {
        partialValue = progress
        // Example: availableBetSum 80 at progress 25 gives 20. Any sum below minBetSum collapses
        // to percent 0 and partial sum 0.0.
        val partialSum = MoneyFormatter.round(saleData.availableBetSum / 100 * progress)
        if (partialSum < saleData.minBetSum) {
            applyPercentSale(0, saleData, 0.0)
        } else {
            applyPercentSale(progress, saleData, partialSum)
        }
    }

    private fun applyPercentSale(percent: Int, data: SaleData, tempData: Double) {
        percentLeft = 100 - percent
        // Payment interpolates from partialBetSum at 0 percent left up to maxPayment at 100.
        // Example: maxPayment 100, partialBetSum 20, percentLeft 50 gives 60.
        val paymentValue = (data.maxPayment - data.partialBetSum) / 100 * percentLeft + data.partialBetSum
        saleData = data.copy(
            payment = MoneyFormatter.round(paymentValue),
            partialBetSum = tempData
        )
        viewState.changeValues(if (!isNewFormat) saleData else saleData.formattedSale())
        viewState.updatePaymentProgress(percentLeft)
    }

    /**
     * The payment and partialBetSum stored here are recomputed again by the changePartialSale call
     * at the end, through applyPercentSale.
     */
    private fun applyPartialSale(data: SaleData, percentProgress: Int) {
        val payment = MoneyFormatter.round(
            (data.maxPayment - data.partialBetSum) / 100 * percentProgress + data.partialBetSum
        )
        val newBetPercent = 100 - percentProgress
        val partialBetSum = MoneyFormatter.round(
            (data.availableBetSum - data.minPartialBetSum) / 100 * newBetPercent
        )
        this.saleData = data.copy(
            payment = MoneyFormatter.round(payment),
            partialBetSum = partialBetSum
        )
        viewState.changeValues(if (!isNewFormat) saleData else saleData.formattedSale())
        viewState.updateNewBetProgress(newBetPercent)
        changePartialSale(newBetPercent)
    }

    private fun applyPaymentPercent(percent: Int) {
        this.percentLeft = percent
        // Example: roundedPercentAlt 25 makes 76 to 99 store percentLeft only, while 100 or 75 and
        // below recompute.
        if (percent > 100 - roundedPercentAlt && percent < 100) {
            return
        }
        applyPartialSale(saleData, percent)
    }

    private fun onFullSaleError(error: Throwable) {
        if (error is IllegalSaleBetSumException) {
            // The exception's value replaces the whole sale data, and the view shows it as the new
            // sale sum.
            saleData = SaleData(error.value)
            viewState.updateSaleSum(if (!isNewFormat) saleData else saleData.formattedSale())
        }
        showError(error)
    }

    private fun showError(error: Throwable) {
        // Network timeouts and unresolved hosts get the empty error view; all other errors go to
        // the view's error display.
        if (error is SocketTimeoutException || error is UnknownHostException) {
            viewState.showEmptyView(
                lottieConfigurator.getConfig(
                    LottieSet.ERROR,
                    R.string.data_retrieval_error
                )
            )
        } else {
            viewState.showError(error)
        }
    }

    fun onFullSaleConfirmed(betId: String, sum: Double) {
        disposeOnDestroy(
            interactor.saleCoupon(betId, 0.0, sum, 0.0)
                .applySchedulers()
                .withLoading(viewState::showLoading)
                .subscribe({ finishAfterSale() }, { handleError(it, ::onFullSaleError) })
        )
    }

    private fun finishAfterSale() {
        // The history item is refreshed before the success message and exit.
        interactor.updateHistoryItem(false, item)
        viewState.showSuccessfulSale()
        router.exit()
    }

    private fun onSaleError(error: Throwable) {
        showError(error)
        when (error) {
            is IllegalSaleBetSumException -> showSaleData(SaleData(error.value))
            is AvailableValueNotExistsException -> router.exit()
        }
    }

    fun showSaleInfo() {
        // Same condition that selects the full-sale-only layout.
        if (zeroSum && !autoSale) {
            viewState.showFullSaleDialog(saleData.maxPayment)
        } else {
            viewState.showSaleDialog(saleData)
        }
    }

    fun onSaleConfirmed(saleData: SaleData) {
        logSaleAnalytics(autoSale)
        disposeOnDestroy(
            interactor.saleCoupon(
                item.betId,
                saleData.newBetSum,
                saleData.saleSum,
                if (autoSale) saleData.autoSaleSum else -1.0
            )
                .applySchedulers()
                .withLoading(viewState::showLoading)
                .subscribe({ finishAfterSale() }, { handleError(it, ::onSaleError) })
        )
    }

    fun onSeekBarValueChanged(seekBarType: SeekBarType, progress: Int) {
        Log.v("SeekBar", "onValueChanged: progress = $progress")
        when (seekBarType) {
            SeekBarType.PAYMENT -> applyPaymentPercent(progress)
            SeekBarType.AUTOSALE -> applyAutoSale(progress)
            SeekBarType.NEW_BET -> changePartialSale(progress)
        }
    }

    fun closeScreen() {
        router.exit()
    }

    /**
     * Auto-sale confirmations log whether the auto-sale slider moved and whether percentLeft
     * dropped below 100. Plain sales log whether the new-bet slider moved.
     */
    private fun logSaleAnalytics(autoSale: Boolean) {
        historyAnalytics.trackEvent(
            if (autoSale) HistoryEventType.BET_HISTORY_AUTOSALE_ACCEPT_BUTTON
            else HistoryEventType.BET_HISTORY_SALE_ACCEPT_BUTTON
        )
        if (autoSale) {
            historyAnalytics.trackEvent(
                if (autoSaleValue > 0) HistoryEventType.BET_SALE_AUTOSALE_VALUE_TRUE else HistoryEventType.BET_SALE_AUTOSALE_VALUE_FALSE
            )
            historyAnalytics.trackEvent(
                if (percentLeft < 100) HistoryEventType.BET_SALE_NEW_SUM_VALUE_TRUE
                else HistoryEventType.BET_SALE_NEW_SUM_VALUE_FALSE
            )
        } else {
            historyAnalytics.trackEvent(
                if (partialValue > 0) HistoryEventType.BET_SALE_PARTIAL_SALE_CHANGED_VALUE
                else HistoryEventType.BET_SALE_PARTIAL_SALE_NOT_CHANGED_VALUE
            )
        }
    }
}
