package org.melvorix.client1.providers

import couponproviders.CouponEventRequest
import couponproviders.CouponProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/** The coupon of this run of the app: the bets put in it, and whether they are from live. */
class CouponProviderImpl : CouponProvider {

    @Volatile
    var events: List<CouponEventRequest> = emptyList()
        private set(value) {
            field = value
            eventsSubject.onNext(value)
        }

    private val eventsSubject = BehaviorSubject.createDefault(events)

    @Volatile
    var live: Boolean = false
        private set

    override fun sendCoupons(events: List<CouponEventRequest>, live: Boolean): Completable = Completable.fromAction {
        this.events = events
        this.live = live
    }

    override fun eventsCount(): Single<Long> = Single.fromCallable { events.size.toLong() }

    override fun observeEvents(): Observable<List<CouponEventRequest>> = eventsSubject
}
