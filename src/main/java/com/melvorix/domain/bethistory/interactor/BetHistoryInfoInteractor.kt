/*
 * Loads bet coupon details and their events for the bet history and keeps them up to date. Each
 * request first obtains a token from UserManager, plus a user id where one is needed. Where a
 * balance is needed, its id is resolved next and passed to the repository as the account id. Most
 * requests are Singles that are retried up to RETRY_COUNT times, are not retried on
 * UserAuthException, and are then turned into Observables. updateLive instead polls on a timer,
 * and the toto coupon request is returned without a retry.
 */
package com.melvorix.domain.bethistory.interactor

import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexcore.data.errors.UserAuthException
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.managers.UserManager
import com.melvorix.zip.model.EventItem

import io.reactivex.Observable
import io.reactivex.Single

import rx.retrySingleWithDelay

import repositories.AutoBetHistoryRepository
import repositories.BetInfoRepository

import java.util.concurrent.TimeUnit

class BetHistoryInfoInteractor(
    private val screenBalanceInteractor: ScreenBalanceInteractor,
    private val balanceInteractor: BalanceInteractor,
    private val repository: BetInfoRepository,
    private val userManager: UserManager,
    private val autoBetHistoryRepository: AutoBetHistoryRepository
) {
    /**
     * Auto bets are read from the auto-bet history repository. Every other type goes to
     * BetInfoRepository with its own type passed along, so the same call serves each non-auto
     * history kind.
     */
    fun getBetInfo(item: HistoryItem): Observable<List<EventItem>> =
        when (item.betHistoryType) {
            // This is the only branch that reads autoBetId.
            BetHistoryType.AUTO ->
                getAutoBetInfoRequest(item.betId, item.autoBetId)
            else ->
                getBetInfoRequest(item.betId, item.betHistoryType)
        }

    /**
     * An auto bet's events are its detail in the auto bets' history, read by its auto-bet id (its
     * bet id while it has none). Auth failures are excluded from the retry so they reach the caller
     * at once instead of being repeated.
     */
    private fun getAutoBetInfoRequest(betId: String, autoBetId: String): Observable<List<EventItem>> =
        userManager.secureRequestUserId { token: String, userId: Long ->
            autoBetHistoryRepository.getHistoryDetail(
                token = token,
                userId = userId,
                id = autoBetId.ifEmpty { betId },
                extractType = BetHistoryType.AUTO.id.toLong()
            )
        }.retrySingleWithDelay(
            "BetHistoryInfoInteractor.getBetInfoRequest",
            RETRY_COUNT,
            noRetryExceptions = listOf(UserAuthException::class.java)
        ).toObservable()

    /**
     * The history balance is fetched inside the secured request, after the token and user id, and
     * its id is sent as accountId.
     */
    private fun getBetInfoRequest(couponId: String, type: BetHistoryType): Observable<List<EventItem>> =
        userManager.secureRequestUserId { token: String, userId: Long ->
            screenBalanceInteractor.getBalance(
                BalanceType.HISTORY
            ).flatMap { balance ->
                repository.getBetInfo(
                    token = token,
                    couponId = couponId,
                    userId = userId,
                    accountId = balance.id,
                    type = type
                )
            }
        }.retrySingleWithDelay(
            "BetHistoryInfoInteractor.getBetInfoRequest",
            RETRY_COUNT,
            noRetryExceptions = listOf(UserAuthException::class.java)
        ).toObservable()

    /**
     * Unlike the other requests here, this Single carries no retry, so any failure reaches the
     * caller directly.
     */
    fun getTotoCouponInfoNew(couponNumber: String, currencySymbol: String): Single<Pair<HistoryItem, List<EventItem>>> =
        userManager.secureRequestSingle { token: String ->
            repository.getTotoCouponInfo(
                token = token,
                couponNumber = couponNumber,
                currencySymbol = currencySymbol
            )
        }

    /**
     * The account is the history balance chosen for the screen. The live flag is forwarded as the
     * repository's update argument.
     */
    fun updateCouponByScreenBalance(
        couponId: String,
        type: BetHistoryType,
        currency: String,
        live: Boolean
    ): Observable<Pair<HistoryItem, List<EventItem>>> =
        doUpdateCoupon(
            couponId = couponId,
            type = type,
            currency = currency,
            update = live,
            getBalanceId = screenBalanceInteractor.getBalance(
                BalanceType.HISTORY
            ).map { balance -> balance.id }
        )

    /**
     * The balance is looked up by the given id, and the id of the returned balance is what the
     * repository receives.
     */
    fun updateCouponByBalance(
        couponId: String,
        type: BetHistoryType,
        currency: String,
        live: Boolean,
        balanceId: Long
    ): Observable<Pair<HistoryItem, List<EventItem>>> =
        doUpdateCoupon(
            couponId = couponId,
            type = type,
            currency = currency,
            update = live,
            getBalanceId = balanceInteractor.getBalance(balanceId).map { balance -> balance.id }
        )

    /**
     * getBalanceId is only subscribed inside flatMap, after the token is obtained. This lets each
     * caller choose how the account is found while sharing one request and retry setup.
     */
    private fun doUpdateCoupon(
        couponId: String,
        type: BetHistoryType,
        currency: String,
        update: Boolean,
        getBalanceId: Single<Long>
    ): Observable<Pair<HistoryItem, List<EventItem>>> =
        userManager.secureRequestSingle { token: String ->
            getBalanceId.flatMap { balanceId: Long ->
                repository.updateCoupon(
                    token = token,
                    couponId = couponId,
                    accountId = balanceId,
                    type = type,
                    currency = currency,
                    update = update
                )
            }
        }.retrySingleWithDelay(
            "BetHistoryInfoInteractor.updateCoupon",
            RETRY_COUNT,
            noRetryExceptions = listOf(UserAuthException::class.java)
        ).toObservable()

    // Re-requests the coupon for the history balance every LIVE_UPDATE_DELAY seconds.
    fun updateLive(
        couponId: String,
        type: BetHistoryType,
        currency: String
    ): Observable<Pair<HistoryItem, List<EventItem>>> =
        Observable.interval(LIVE_UPDATE_DELAY, TimeUnit.SECONDS)
            .switchMap {
                // Each tick resolves the history balance again and always requests with update set
                // to true. Because of switchMap, a request still running when the next tick fires
                // is dropped in favour of the new one.
                userManager.secureRequestSingle { token: String ->
                    screenBalanceInteractor.getBalance(
                        BalanceType.HISTORY
                    ).flatMap { balance ->
                        repository.updateCoupon(
                            token = token,
                            couponId = couponId,
                            accountId = balance.id,
                            type = type,
                            currency = currency,
                            update = true
                        )
                    }
                }.toObservable()
            }

    companion object {
        /**
         * This value is in seconds. Observable.interval emits its first tick only after one
         * period, so refreshes come at 16 s, 32 s, 48 s and so on, not at once.
         */
        private const val LIVE_UPDATE_DELAY = 16L
        /**
         * This limit is shared by every retried request in this class.
         */
        private const val RETRY_COUNT = 3
    }
}
