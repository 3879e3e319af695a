/*
 * Passes the TimeType chosen for hiding history to the presenter's hideBets, without changing it.
 */
package com.melvorix.bethistory.presentation.history

import com.melvorix.domain.bethistory.model.TimeType

internal class HideHistoryAppliedFunction(
    private val presenter: NewHistoryPresenter
) : Function1<TimeType, Unit> {
    override fun invoke(timeType: TimeType) {
        presenter.hideBets(timeType)
    }
}
