package com.melvorix.bethistory.presentation.history

import com.melvorix.domain.bethistory.model.HistoryItem

/**
 * Passes the clicked HistoryItem to the presenter's item click handler.
 */
internal class ItemClickFunction(
    private val presenter: NewHistoryPresenter
) : Function1<HistoryItem, Unit> {
    override fun invoke(p1: HistoryItem) {
        presenter.onItemClick(p1)
    }
}
