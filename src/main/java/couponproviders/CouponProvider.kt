package couponproviders

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/** A bet as the coupon holds it: the game, the market group and event, and the coefficient taken. */
data class CouponEventRequest(
    val gameId: Long,
    val groupId: Long,
    val eventId: Long,
    val param: Double,
    val coef: Double,
)

/** The user's coupon, as other parts put bets into it. */
interface CouponProvider {

    /** Puts [events] in the coupon in place of what it held. */
    fun sendCoupons(events: List<CouponEventRequest>, live: Boolean): Completable

    /** How many bets the coupon holds. */
    fun eventsCount(): Single<Long>

    /** The coupon's bets, again after each change. */
    fun observeEvents(): Observable<List<CouponEventRequest>>
}
