/*
 * Passes each Boolean it receives to BetInfoPresenter.showWaiting unchanged.
 */
package com.melvorix.bethistory.presentation.info

class UpdateCouponWaitingHandler(private val receiver: BetInfoPresenter) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.showWaiting(p1)
    }
}
