/*
 * Holds the bet history's filters in memory. TimeFilterRepository holds the period.
 * StatusFilterRepository holds the coupon statuses per history type and the casino filter. Each
 * keeps mutable fields and a PublishSubject that emits Unit when certain setters run, so observers
 * re-read the getters instead of receiving values. setTimeRange, clearTimeFilter and setBetTypes
 * change state without emitting.
 */
package repositories

import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.CasinoHistoryBetType
import com.melvorix.domain.bethistory.model.CasinoHistoryGameType
import com.melvorix.domain.bethistory.model.CouponStatus
import com.melvorix.domain.bethistory.model.DateFilterType
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import models.BetCoupon
import models.CasinoFilterParams

/**
 * The history's period, kept for the session: the whole period counts back from now, a custom
 * range is what the user picked. [periodDays] is the longest period the history offers.
 */
class TimeFilterRepository(private val periodDays: Int, private val now: () -> Long = System::currentTimeMillis) {

    /**
     * Starts as FULL. The custom range is used only while the filter is CUSTOM and a range has
     * been set.
     */
    private var filter = DateFilterType.FULL
    private var rangeMillis: Pair<Long, Long>? = null
    private val changes = PublishSubject.create<Unit>()

    fun getDateFilter(): DateFilterType = filter

    fun setDateFilter(type: DateFilterType) {
        filter = type
        changes.onNext(Unit)
    }

    /**
     * Both ends are stored in milliseconds, whatever unit they arrive in. Setting a range does not
     * switch the filter to CUSTOM.
     */
    fun setTimeRange(start: Long, end: Long, timeUnit: TimeUnit) {
        rangeMillis = timeUnit.toMillis(start) to timeUnit.toMillis(end)
    }

    fun clearTimeFilter() {
        filter = DateFilterType.FULL
        rangeMillis = null
    }

    fun observeTimeFilter(): Observable<Unit> = changes

    /**
     * CUSTOM without a range falls back to the period. For example, with periodDays 30 the start
     * is now minus 2,592,000,000 ms, and converting to a coarser unit truncates.
     */
    fun getStartTime(type: BetHistoryType, timeUnit: TimeUnit): Long {
        val custom = rangeMillis
        val millis = if (filter == DateFilterType.CUSTOM && custom != null) {
            custom.first
        } else {
            now() - TimeUnit.DAYS.toMillis(periodDays.toLong())
        }
        return timeUnit.convert(millis, TimeUnit.MILLISECONDS)
    }

    /** [isSupportTimes] false gives the end of the period's last day rather than its moment. */
    fun getEndTime(type: BetHistoryType, timeUnit: TimeUnit, isSupportTimes: Boolean): Long {
        val custom = rangeMillis
        val end = if (filter == DateFilterType.CUSTOM && custom != null) custom.second else now()
        // end % DAY_MILLIS counts from the UTC epoch day. For example, end 100,000,000 gives
        // 100,000,000 − 13,600,000 + 86,400,000 − 1 = 172,799,999, the last millisecond of that
        // UTC day.
        val millis = if (isSupportTimes) end else end - end % DAY_MILLIS + DAY_MILLIS - 1
        return timeUnit.convert(millis, TimeUnit.MILLISECONDS)
    }

    private companion object {
        val DAY_MILLIS = TimeUnit.DAYS.toMillis(1)
    }
}

/**
 * Which coupon statuses each history type shows (all, until the user unticks some), and the
 * casino filter. [casinoAccount] is the account the casino history is asked for by default.
 */
class StatusFilterRepository(private val casinoAccount: () -> CasinoFilterParams) {

    /**
     * Filled per type on first read from statusesOf, then replaced whole by updateCouponsStatus.
     */
    private val coupons = mutableMapOf<BetHistoryType, List<BetCoupon>>()
    private var betTypes: List<BetHistoryType> = emptyList()
    private var casinoFilter: CasinoFilterParams? = null
    private val changes = PublishSubject.create<Unit>()

    fun getCoupons(type: BetHistoryType): List<BetCoupon> =
        coupons.getOrPut(type) { statusesOf(type).map { BetCoupon(it) } }

    fun updateCouponsStatus(type: BetHistoryType, items: List<BetCoupon>) {
        coupons[type] = items
        changes.onNext(Unit)
    }

    /** The codes of the statuses ticked for [type]. */
    fun getStatusCodes(type: BetHistoryType): List<Int> = getCoupons(type).filter { it.selected }.map { it.status.id }

    /**
     * A status is allowed only if its id is among the ticked codes, and that list is rebuilt on
     * each call.
     */
    fun isStatusAllowed(type: BetHistoryType, status: CouponStatus): Boolean = status.id in getStatusCodes(type)

    /**
     * An item passes when both its game type and its bet type fit the filter. Its status must also
     * either be selected in the filter, or the filter must have no status items at all, which
     * means no status restriction.
     */
    fun isCasinoItemAllowed(status: CouponStatus, gameType: CasinoHistoryGameType, betType: CasinoHistoryBetType): Boolean {
        val filter = getCasinoFilter()
        val statuses = filter.selectedFilterItems
        return filter.gameType.isConsistsType(gameType) && filter.betType.isConsistsType(betType) &&
            (statuses.isEmpty() || statuses.any { it.status == status && it.selected })
    }

    fun setBetTypes(types: List<BetHistoryType>) {
        betTypes = types
    }

    /**
     * Until setCasinoFilter runs, the default is rebuilt by calling casinoAccount on each read.
     */
    fun getCasinoFilter(): CasinoFilterParams = casinoFilter ?: casinoAccount()

    fun setCasinoFilter(filter: CasinoFilterParams) {
        casinoFilter = filter
        changes.onNext(Unit)
    }

    /**
     * NONE is left out of the offered choices, here and in getCasinoGameTypes.
     */
    fun getCasinoBetTypes(): List<CasinoHistoryBetType> = CasinoHistoryBetType.entries.filter { it != CasinoHistoryBetType.NONE }

    fun getCasinoGameTypes(): List<CasinoHistoryGameType> = CasinoHistoryGameType.entries.filter { it != CasinoHistoryGameType.NONE }

    fun observeStatusFilterChanges(): Observable<Unit> = changes

    /**
     * AUTO gets its three autobet statuses, TOTO four result statuses, and every other type eight.
     */
    private fun statusesOf(type: BetHistoryType): List<CouponStatus> = when (type) {
        BetHistoryType.AUTO -> listOf(CouponStatus.AUTOBET_WAITING, CouponStatus.AUTOBET_ACTIVATED, CouponStatus.AUTOBET_DROPPED)
        BetHistoryType.TOTO -> listOf(CouponStatus.ACCEPTED, CouponStatus.LOST, CouponStatus.WIN, CouponStatus.PAID)
        else -> listOf(
            CouponStatus.ACCEPTED, CouponStatus.LOST, CouponStatus.WIN, CouponStatus.PAID,
            CouponStatus.REMOVED, CouponStatus.EXPIRED, CouponStatus.BLOCKED, CouponStatus.PURCHASING,
        )
    }
}
