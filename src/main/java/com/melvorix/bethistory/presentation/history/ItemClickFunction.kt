package com.melvorix.bethistory.presentation.history

import com.melvorix.domain.bethistory.model.HistoryItem

/**
 * Passes the clicked HistoryItem to the presenter, which opens the bet's details.
 */
internal class ItemClickFunction(
    private val presenter: NewHistoryPresenter
) : Function1<HistoryItem, Unit> {
    override fun invoke(p1: HistoryItem) {
        presenter.openBetInfo(p1)
    }
}
