/*
 * Drives the insurance screen for one bet: the user picks a percentage, the presenter asks the
 * interactor for the matching insurance sum, and on confirmation sends the insurance request.
 * Three fields hold the shared state: the upper limit on the percentage, the chosen percentage and
 * the last known sum. The dialog and the confirm request both read these fields, so they always
 * use the latest loaded sum. After a successful confirm, the item is deselected in the bet history
 * and the screen closes.
 */
package com.melvorix.bethistory.presentation.insurance

import analytics.HistoryAnalytics
import com.melvorix.domain.bethistory.interactor.BetHistoryInteractor
import com.melvorix.domain.bethistory.interactor.InsuranceInteractor
import com.melvorix.domain.bethistory.model.HistoryItem
import kotlin.math.max
import moxy.InjectViewState
import org.melvorix.analytics.domain.scope.history.HistoryEventType
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import rx.applySchedulers
import rx.withLoading

@InjectViewState
class InsurancePresenter(private val item: HistoryItem,
                         private val interactor: InsuranceInteractor,
                         private val betHistoryInteractor: BetHistoryInteractor,
                         private val historyAnalytics: HistoryAnalytics,
                         private val router: Router,
                         errorHandler: ErrorHandler) : BasePresenter<InsuranceView>(errorHandler) {

    /**
     * Only the uninsured share can still be insured. For example, an item already 30% insured
     * gives 70; an item already 100% insured gives 0, which makes confirmInsurance do nothing.
     */
    private var maxPercent = 100 - item.insurancePercent
    private var selectedPercent = 1
    /**
     * Starts from the item's own sum in onFirstViewAttach and is then replaced by each loaded
     * value.
     */
    private var insuranceSum = 0.0

    /**
     * Requests the sum for the current selectedPercent. changeInsurancePercent does not call this,
     * so callers must call it again after changing the percentage to refresh the sum.
     */
    fun loadInsuranceSum() {
        interactor.getInsuranceSum(item.betId, selectedPercent)
            .applySchedulers()
            .withLoading(viewState::showLoading)
            .subscribe({ insuranceSum ->
                this.insuranceSum = insuranceSum
                viewState.showInsureSum(insuranceSum)
            }, {
                handleError(it) { viewState.onError(it) }
            })
            .disposeOnDestroy()
    }

    /**
     * The returned value is not read here. The item is deselected before the screen closes so the
     * history list does not keep it selected.
     */
    private fun onInsureConfirmSuccess(s: Double) {
        betHistoryInteractor.updateHistoryItemSelection(false, item)
        viewState.showSuccess()
        router.exit()
    }

    private fun onInsureConfirmError(error: Throwable) {
        handleError(error) { viewState.onError(it) }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Set before showInitValues so the first display uses the item's sum until the loaded sum
        // arrives.
        insuranceSum = item.insuranceSum
        viewState.showInitValues(1, maxPercent, insuranceSum, item.currencySymbol)
        loadInsuranceSum()
        viewState.updateProgress(selectedPercent)
    }

    fun goBack() {
        router.exit()
    }

    fun showInsuranceDialog() {
        viewState.showInsureDialog(selectedPercent, insuranceSum, item.currencySymbol)
    }

    fun changeInsurancePercent(percent: Int) {
        // Scales a 0–100 slider position onto 1..maxPercent using integer division. For example,
        // with maxPercent 70 and percent 50, the result is 70*50/100 = 35; with percent 1, it is
        // 70/100 = 0, which max raises to 1.
        selectedPercent = (max(1, (maxPercent * percent / 100)))
        viewState.updateProgress(selectedPercent)
    }

    fun confirmInsurance() {
        // The request is sent only while the chosen percentage is within the allowed range, so an
        // empty range (maxPercent 0) never sends anything.
        if (selectedPercent in 1..maxPercent) {
            historyAnalytics.trackEvent(HistoryEventType.INSURANCE_SCREEN_DIALOG)
            interactor.insureCoupon(item.betId, selectedPercent, insuranceSum)
                .applySchedulers()
                .withLoading(viewState::showLoading)
                .subscribe({ onInsureConfirmSuccess(it) }, { onInsureConfirmError(it) })
                .disposeOnDestroy()
        }
    }

    companion object
}
