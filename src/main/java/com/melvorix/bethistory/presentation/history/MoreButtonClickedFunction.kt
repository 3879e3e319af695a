/*
 * Passes a HistoryItem to the menu presenter's onMoreButtonClicked, so the history menu presenter
 * handles this click, not the history presenter.
 */
package com.melvorix.bethistory.presentation.history

import com.melvorix.bethistory.presentation.dialogs.HistoryMenuPresenter
import com.melvorix.domain.bethistory.model.HistoryItem

internal class MoreButtonClickedFunction(
    private val presenter: HistoryMenuPresenter
) : Function1<HistoryItem, Unit> {
    override fun invoke(p1: HistoryItem) {
        presenter.onMoreButtonClicked(p1)
    }
}
