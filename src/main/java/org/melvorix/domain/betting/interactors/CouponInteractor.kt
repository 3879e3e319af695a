package org.melvorix.domain.betting.interactors

import com.melvorix.zip.model.EventItem
import io.reactivex.Completable
import io.reactivex.Single

/** The bet slip being put together: its events, kept for the session. */
class CouponInteractor {

    private val events = mutableListOf<EventItem>()
    private var live = false

    /** Puts [eventList] on the slip, after what is on it; [isLive] marks the slip live. */
    fun addEventsToCoupon(eventList: List<EventItem>, isLive: Boolean): Completable = Completable.fromAction {
        synchronized(events) { events.addAll(eventList) }
        live = isLive
    }

    fun eventsCount(): Single<Long> = Single.fromCallable { synchronized(events) { events.size.toLong() } }
}

/** The events on the bet slip, as the screens that add to it see them. */
class BetEventInteractor(private val couponInteractor: CouponInteractor) {
    fun getEventsCount(): Single<Long> = couponInteractor.eventsCount()
}
