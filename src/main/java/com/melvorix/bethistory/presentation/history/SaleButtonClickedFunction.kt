/*
 * Passes the HistoryItem whose sale button was tapped to the presenter's onSaleButtonClicked.
 */
package com.melvorix.bethistory.presentation.history

import com.melvorix.domain.bethistory.model.HistoryItem

internal class SaleButtonClickedFunction(
    private val presenter: NewHistoryPresenter
) : Function1<HistoryItem, Unit> {
    override fun invoke(p1: HistoryItem) {
        presenter.onSaleButtonClicked(p1)
    }
}
