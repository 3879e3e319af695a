package com.melvorix.bethistory.presentation.filter

import com.melvorix.domain.bethistory.interactor.BetHistoryInteractor
import com.melvorix.domain.bethistory.model.BetHistoryFilterItem
import com.melvorix.domain.bethistory.model.BetHistoryType
import models.BetCoupon
import moxy.InjectViewState
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.utils.ErrorHandler

/**
 * The coupon statuses the history of [historyType] shows. Ticks change only the dialog's copy;
 * applying stores them, which makes the history load again, and closes the dialog. At least one
 * status must stay ticked to apply.
 */
@InjectViewState
class StatusFilterPresenter(
    private val interactor: BetHistoryInteractor,
    private val historyType: BetHistoryType,
    errorHandler: ErrorHandler,
) : BasePresenter<HistoryFilterView>(errorHandler) {

    private val items: List<BetHistoryFilterItem> =
        interactor.getActiveCoupons(historyType).map { BetHistoryFilterItem(it.status, it.selected) }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showFilterItems(items, items.all { it.checked })
        viewState.setApplyEnabled(items.any { it.checked })
    }

    fun onFilterItemClick(item: BetHistoryFilterItem) {
        item.checked = !item.checked
        showChecks()
    }

    fun onSelectAllClick(checked: Boolean) {
        items.forEach { it.checked = checked }
        showChecks()
    }

    fun onApplyClick() {
        val shown = items.associate { it.status to it.checked }
        interactor.updateCouponsStatus(
            historyType,
            interactor.getCoupons(historyType).map { BetCoupon(it.status, shown[it.status] ?: it.selected) },
        )
        viewState.cancelDialog()
    }

    private fun showChecks() {
        viewState.updateAdapter()
        viewState.setSelectAllChecked(items.all { it.checked })
        viewState.setApplyEnabled(items.any { it.checked })
    }
}
