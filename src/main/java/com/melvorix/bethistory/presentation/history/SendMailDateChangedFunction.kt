/*
 * Passes the from and to Long values to the presenter's onSendHistoryRange, keeping their order.
 */
package com.melvorix.bethistory.presentation.history

internal class SendMailDateChangedFunction(
    private val presenter: NewHistoryPresenter
) : Function2<Long, Long, Unit> {
    override fun invoke(from: Long, to: Long) {
        presenter.onSendHistoryRange(from, to)
    }
}
