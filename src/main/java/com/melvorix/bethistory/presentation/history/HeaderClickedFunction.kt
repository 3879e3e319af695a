/*
 * Passes the GeneralBetInfo from a header click to the presenter's showGeneralBetInfo, without
 * copying or changing it.
 */
package com.melvorix.bethistory.presentation.history

import com.melvorix.domain.bethistory.model.GeneralBetInfo

internal class HeaderClickedFunction(
    private val presenter: NewHistoryPresenter
) : Function1<GeneralBetInfo, Unit> {
    override fun invoke(p1: GeneralBetInfo) {
        presenter.showGeneralBetInfo(p1)
    }
}
