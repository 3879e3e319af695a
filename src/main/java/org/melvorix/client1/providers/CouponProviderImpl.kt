/*
 * Keeps the coupon in memory as a read-only list that is swapped whole under a lock on the
 * provider, so no reader sees a half-made change. Each write of [events] also pushes the new list
 * to a behavior subject, which replays the latest list to every new observer of [observeEvents].
 * The Rx wrappers run their work only on subscription, so nothing changes until the returned
 * Completable or Single is subscribed.
 */
package org.melvorix.client1.providers

import com.melvorix.zip.model.coupon.CouponType
import couponproviders.CouponAddResult
import couponproviders.CouponEventRequest
import couponproviders.CouponProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * The coupon of this run of the app: the bets put in it, and whether they are from live. It holds
 * one bet a game and at most [maxCouponSize] bets; one bet makes a single, more an express.
 */
class CouponProviderImpl(private val maxCouponSize: () -> Int) : CouponProvider {

    @Volatile
    var events: List<CouponEventRequest> = emptyList()
        private set(value) {
            field = value
            eventsSubject.onNext(value)
        }

    /**
     * Declared after [events] without harm: the property initializer writes the backing field
     * directly, so the setter does not reach the subject before it exists.
     */
    private val eventsSubject = BehaviorSubject.createDefault(events)

    @Volatile
    var live: Boolean = false
        private set

    /**
     * Replaces the whole coupon. The lock keeps events and live set together against a concurrent
     * addEvent.
     */
    override fun sendCoupons(events: List<CouponEventRequest>, live: Boolean): Completable = Completable.fromAction {
        synchronized(this) {
            this.events = events
            this.live = live
        }
    }

    override fun eventsCount(): Single<Long> = Single.fromCallable { events.size.toLong() }

    override fun addEvent(event: CouponEventRequest, live: Boolean): Single<CouponAddResult> = Single.fromCallable {
        synchronized(this) {
            val old = events
            val sameGame = old.indexOfFirst { it.gameId == event.gameId }
            when {
                // Example: the coupon holds game 7 with event 1 and param 0.5. Adding that same
                // bet gives AlreadyAdded. Game 7 with event 2 takes its place (Changed). Game 8 is
                // appended unless the limit is reached.
                sameGame >= 0 && old[sameGame].eventId == event.eventId && old[sameGame].param == event.param ->
                    CouponAddResult.AlreadyAdded
                sameGame >= 0 -> {
                    events = old.toMutableList().apply { set(sameGame, event) }
                    this.live = live
                    CouponAddResult.Changed
                }
                // Only a new game is checked against the limit. A replacement keeps the size, so
                // it succeeds even when the coupon is full.
                old.size >= maxCouponSize() -> CouponAddResult.LimitAchieved
                else -> {
                    events = old + event
                    this.live = live
                    // The last argument tells whether the type changed: from 1 to 2 bets a single
                    // becomes an express (true), from 2 to 3 it stays an express (false), and the
                    // first bet never counts as a change because old is empty.
                    CouponAddResult.Added(events.size.toLong(), typeOf(events.size), old.isNotEmpty() && typeOf(old.size) != typeOf(events.size))
                }
            }
        }
    }

    override fun removeEvent(gameId: Long, eventId: Long, param: Double): Completable = Completable.fromAction {
        synchronized(this) {
            // Drops every entry matching all three values and leaves live as it is. The setter
            // emits even when nothing matched.
            events = events.filterNot { it.gameId == gameId && it.eventId == eventId && it.param == param }
        }
    }

    private fun typeOf(count: Int) = if (count == 1) CouponType.SINGLE else CouponType.EXPRESS

    override fun observeEvents(): Observable<List<CouponEventRequest>> = eventsSubject
}
