package couponproviders

import com.melvorix.zip.model.coupon.CouponType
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

/** What adding a bet did to the coupon. */
sealed interface CouponAddResult {
    /** The bet joined the coupon, which now holds [count] bets as a [type]; [typeChanged] when it held another type before. */
    data class Added(val count: Long, val type: CouponType, val typeChanged: Boolean) : CouponAddResult

    /** The bet took the place of its game's bet. */
    object Changed : CouponAddResult

    /** The coupon holds as many bets as the user may put in one. */
    object LimitAchieved : CouponAddResult

    /** The bet is in the coupon already; the user may take it out. */
    object AlreadyAdded : CouponAddResult
}

/** The user's coupon, as other parts put bets into it. */
interface CouponProvider {

    /** Puts [events] in the coupon in place of what it held. */
    fun sendCoupons(events: List<CouponEventRequest>, live: Boolean): Completable

    /** How many bets the coupon holds. */
    fun eventsCount(): Single<Long>

    /** Adds [event] beside the coupon's other bets: one bet a game, up to the user's largest coupon. */
    fun addEvent(event: CouponEventRequest, live: Boolean): Single<CouponAddResult>

    /** Takes the bet [eventId] with [param] of the game [gameId] out of the coupon. */
    fun removeEvent(gameId: Long, eventId: Long, param: Double): Completable

    /** The coupon's bets, again after each change. */
    fun observeEvents(): Observable<List<CouponEventRequest>>
}
