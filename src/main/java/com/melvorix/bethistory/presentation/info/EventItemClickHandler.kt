/*
 * Passes each clicked EventItem to BetInfoPresenter.onEventClick without any changes.
 */
package com.melvorix.bethistory.presentation.info

import com.melvorix.zip.model.EventItem

class EventItemClickHandler(private val receiver: BetInfoPresenter) : (EventItem) -> Unit {
    override fun invoke(p1: EventItem) {
        receiver.onEventClick(p1)
    }
}
