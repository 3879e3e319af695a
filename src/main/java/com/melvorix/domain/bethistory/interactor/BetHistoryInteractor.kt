/*
 * Loads and manages bet history. Most network calls go through UserManager's secure request
 * wrappers to get an auth token, then fetch the HISTORY screen balance, then call a repository
 * with that balance's id and currency symbol. The time window comes from timeFilterRepository in
 * milliseconds and is converted to seconds before each request. Status, casino and coupon filters
 * are held in statusFilterRepository, which also trims loaded results on the client for toto and
 * casino history. The setter methods only change repository state, and the observe methods expose
 * those changes as streams. Subscription and pending-bet state lives in betSubscriptionRepository.
 */
package com.melvorix.domain.bethistory.interactor

import android.text.format.DateUtils
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.CasinoHistoryBetType
import com.melvorix.domain.bethistory.model.CasinoHistoryGameType
import com.melvorix.domain.bethistory.model.CouponStatus
import com.melvorix.domain.bethistory.model.DateFilterType
import com.melvorix.domain.bethistory.model.GeneralBetInfo
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.domain.bethistory.model.TimeType
import com.melvorix.onexcore.data.errors.UserAuthException
import com.melvorix.onexuser.data.models.user.UserActivationType
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.managers.UserManager
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import com.melvorix.zip.model.zip.game.GameZip
import configs.ConfigInteractor
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import models.AutoBetCancelResult
import models.BetCoupon
import models.BetHistoryResult
import models.CasinoFilterParams
import models.SaleBetSumResult
import providers.BetHistoryDependenciesProvider
import repositories.AutoBetHistoryRepository
import repositories.BetHistoryRepository
import repositories.BetSubscriptionRepository
import repositories.CouponRepository
import repositories.StatusFilterRepository
import repositories.TimeFilterRepository
import rx.retrySingleWithDelay
import java.util.concurrent.TimeUnit

/**
 * Holds no mutable state of its own. Every field is a collaborator, and each filter or selection
 * change is delegated to one of them.
 */
class BetHistoryInteractor(
    private val autoBetHistoryRepository: AutoBetHistoryRepository,
    private val betHistoryRepository: BetHistoryRepository,
    private val timeFilterRepository: TimeFilterRepository,
    private val statusFilterRepository: StatusFilterRepository,
    private val couponRepository: CouponRepository,
    private val betSubscriptionRepository: BetSubscriptionRepository,
    private val userManager: UserManager,
    private val configInteractor: ConfigInteractor,
    private val screenBalanceInteractor: ScreenBalanceInteractor,
    private val profileInteractor: ProfileInteractor,
    private val betHistoryDependenciesProvider: BetHistoryDependenciesProvider
) {

    //region History
    fun getHistory(
        betHistoryType: BetHistoryType,
        lastId: String?,
        currency: String,
        needGeneral: Boolean,
    ): Single<BetHistoryResult> {
        // TOTO, AUTO and CASINO each have their own loader, and every other type falls through to
        // the events loader. Only the casino and events loaders page with lastId. The toto and
        // auto loaders ignore lastId, currency and needGeneral and request the whole time window
        // at once.
        return when (betHistoryType) {
            BetHistoryType.TOTO -> getTotoHistory(betHistoryType)
            BetHistoryType.AUTO -> getAutoBetHistory(betHistoryType)
            BetHistoryType.CASINO -> getCasinoBetHistory(betHistoryType, currency, lastId)
            else -> getEventsHistory(betHistoryType, lastId, currency, needGeneral)
        }
    }

    /**
     * Wrapped in secureRequestSingle, so a token is obtained before the balance lookup and the
     * repository call are chained.
     */
    private fun getEventsHistory(
        betHistoryType: BetHistoryType,
        lastId: String?,
        currency: String,
        needGeneral: Boolean,
    ): Single<BetHistoryResult> =
        userManager.secureRequestSingle { token ->
            getBalance()
                .flatMap {
                    // The end time is computed twice, once with isSupportTimes true and once
                    // false, and the two values are sent as separate arguments. The page size is
                    // the literal 15, matching COUNT_BETS_PAGE.
                    betHistoryRepository.getEventsHistory(
                        token,
                        getStartTimeSeconds(betHistoryType),
                        getEndTimeSeconds(betHistoryType, true),
                        it.id,
                        it.currencySymbol,
                        betHistoryType,
                        0,
                        lastId,
                        getEndTimeSeconds(betHistoryType, false),
                        currency,
                        15,
                        needGeneral
                    )
                }
        }
            .map { betHistoryResult ->
                // Sold bets only keep items that have a sale sum
                betHistoryResult.copy(
                    items = betHistoryResult.items.filter { item ->
                        betHistoryType != BetHistoryType.SALE || item.saleSum > 0.0
                    },
                    generalBetInfo = betHistoryResult.generalBetInfo
                )
            }

    /**
     * Does not look up the HISTORY balance. The account id and game type come from the stored
     * casino filter, so this call depends on setCasinoFilter having set an account beforehand.
     */
    private fun getCasinoBetHistory(
        betHistoryType: BetHistoryType, currency: String, lastId: String?
    ): Single<BetHistoryResult> = userManager.secureRequestSingle { token ->
        val filter = getCasinoFilter()
        // Requests one page of COUNT_BETS_PAGE (15) items after lastId, using the caller's
        // currency rather than a balance currency symbol.
        betHistoryRepository.getCasinoBetHistory(
            token,
            getStartTimeSeconds(betHistoryType),
            getEndTimeSeconds(betHistoryType, true),
            filter.account.id,
            currency,
            betHistoryType,
            lastId,
            COUNT_BETS_PAGE,
            0,
            filter.gameType,
        )
    }
        .map {
            // The server page is narrowed again locally. An item stays only if its status, game
            // type and bet type together pass isCasinoItemAllowed, so a page can hold fewer than
            // 15 items.
            it.filter { item ->
                statusFilterRepository.isCasinoItemAllowed(item.status, item.gameType, item.betType)
            }
        }
        .map { BetHistoryResult(it, GeneralBetInfo.empty()) }

    /**
     * Uses secureRequestUserId because the toto endpoint needs the user id in addition to the
     * token and balance.
     */
    private fun getTotoHistory(betHistoryType: BetHistoryType): Single<BetHistoryResult> =
        userManager.secureRequestUserId { token, userId ->
            getBalance()
                .flatMap {
                    betHistoryRepository.getTotoHistory(
                        token,
                        getStartTimeSeconds(betHistoryType),
                        getEndTimeSeconds(betHistoryType, true),
                        userId,
                        it.id,
                        it.currencySymbol,
                        betHistoryType,
                        2
                    )
                }
        }
            .map { historyItems ->
                historyItems.filter {
                    // Status filtering for toto happens here on the client, after the whole window
                    // has loaded.
                    statusFilterRepository.isStatusAllowed(
                        betHistoryType,
                        it.status
                    )
                }
            }
            .map { BetHistoryResult(it, GeneralBetInfo.empty()) }

    /**
     * Re-fetches a single bet by its betId with the current HISTORY balance and returns the fresh
     * copy. The caller decides how to merge it into the list.
     */
    fun updateHistoryItem(
        item: HistoryItem,
        historyType: BetHistoryType
    ): Single<HistoryItem> =
        userManager.secureRequestUserId { token, userId ->
            getBalance()
                .flatMap { simpleBalance ->
                    betHistoryRepository.updateHistoryItem(
                        token,
                        userId,
                        item.betId,
                        simpleBalance.id,
                        historyType,
                        simpleBalance.currencySymbol
                    )
                }
                .onErrorResumeNext { throwable: Throwable -> Single.error(throwable) }
        }
    //endregion

    //region Auto
    fun cancelAutoBet(id: String): Observable<AutoBetCancelResult> =
        userManager.secureRequestUserId { token, userId ->
            getBalance()
                .flatMap {
                    // The result Single is turned into an Observable, so subscribers receive a
                    // single AutoBetCancelResult or an error.
                    autoBetHistoryRepository.cancelAutoBet(
                        token,
                        userId,
                        id,
                        it.id
                    )
                }
        }.toObservable()

    /**
     * Unlike toto, status filtering for auto bets is done on the server: the status codes are sent
     * in the request and the result is not filtered again.
     */
    private fun getAutoBetHistory(betHistoryType: BetHistoryType): Single<BetHistoryResult> =
        userManager.secureRequestSingle { token ->
            getBalance()
                .flatMap {
                    autoBetHistoryRepository.getAutoBetHistory(
                        token,
                        getStartTimeSeconds(betHistoryType),
                        getEndTimeSeconds(betHistoryType, true),
                        it.id,
                        statusFilterRepository.getStatusCodes(betHistoryType),
                        it.currencySymbol,
                        betHistoryType
                    )
                }
        }
            .map { BetHistoryResult(it, GeneralBetInfo.empty()) }
    //endregion

    //region Subscriptions
    fun updateBetSubscriptions(): Single<List<Long>> =
        userManager.secureRequestSingle(betSubscriptionRepository::updateBetSubscriptions)

    /**
     * The token is passed as the first argument and the betId as the second, matching
     * updateBetSubscriptions, which passes the repository function directly.
     */
    fun unSubscribeOnResultBet(betId: Long): Single<Boolean> =
        userManager.secureRequestSingle { authToken ->
            betSubscriptionRepository.unSubscribeOnResultBet(authToken, betId)
        }
    //endregion

    //region Hide
    fun hideSingleBet(betId: String): Completable = userManager.secureRequestUserId { token, userId ->
        getBalance()
            .flatMap {
                // ignoreElement drops the repository's result value, so the Completable only
                // reports success or the error.
                betHistoryRepository.hideSingleBet(
                    token, userId, betId, it.id
                )
            }
    }.ignoreElement()

    /**
     * Hides every bet in the period given by TimeType for the current balance, again discarding
     * the returned value.
     */
    fun hideBets(type: TimeType): Completable = userManager.secureRequestUserId { token, userId ->
        getBalance()
            .flatMap {
                betHistoryRepository.hideBets(token, type, userId, it.id)
            }
    }.ignoreElement()
    //endregion

    //region Filters
    fun updateHistoryItemSelection(isSelected: Boolean, item: HistoryItem) {
        // Selection is kept in the repository and not sent to the server.
        betHistoryRepository.updateSelection(isSelected, item)
    }

    /**
     * Removes the bet locally by id.
     */
    fun deleteHistoryItem(betId: String) {
        betHistoryRepository.deleteHistoryItem(betId)
    }

    /**
     * Changing the date filter shifts the window that getStartTimeSeconds and getEndTimeSeconds
     * read on the next load.
     */
    fun setDateFilter(type: DateFilterType) {
        timeFilterRepository.setDateFilter(type)
    }

    fun clearTimeFilter() {
        timeFilterRepository.clearTimeFilter()
    }

    /**
     * Streams the ids of bets removed from the list.
     */
    fun observeRemovedBetIds(): Observable<String> {
        return betHistoryRepository.observeRemovedBetIds()
    }

    fun observeTimeFilter(): Observable<Unit> {
        return timeFilterRepository.observeTimeFilter()
    }

    /**
     * The time unit is passed through with start and end, so the repository receives the range
     * together with its unit.
     */
    fun setTimeRange(start: Long, end: Long, timeUnit: TimeUnit) {
        timeFilterRepository.setTimeRange(start, end, timeUnit)
    }

    /**
     * The selected bet types feed the status codes and status checks used by the loaders above.
     */
    fun setBetTypes(types: List<BetHistoryType>) {
        statusFilterRepository.setBetTypes(types)
    }

    /**
     * The stored filter supplies the account id and game type for getCasinoBetHistory.
     */
    fun setCasinoFilter(filter: CasinoFilterParams) {
        statusFilterRepository.setCasinoFilter(filter)
    }

    fun observeStatusFilterChanges(): Observable<Unit> {
        return statusFilterRepository.observeStatusFilterChanges()
    }

    fun observeHistoryItemUpdates(): Observable<Pair<Boolean, HistoryItem>> {
        return betHistoryRepository.observeHistoryItemUpdates()
    }

    /**
     * True only when the profile's activation type is MAIL or PHONE_AND_MAIL. PHONE alone, or no
     * activation, gives false.
     */
    fun isMailOrPhoneVerified(): Single<Boolean> =
        profileInteractor.getProfile(false)
            .map { it.activationType in listOf(UserActivationType.MAIL, UserActivationType.PHONE_AND_MAIL) }
    //endregion

    //region Sale
    fun getSaleBetSum(betId: String): Single<SaleBetSumResult> =
        userManager.secureRequestUserId { token, userId ->
            couponRepository.getSaleBetSum(token, betId, userId)
        }
    //endregion

    /** The bet kept by [subscribeToBet] until push tracking is allowed, handed out once. */
    fun takeTemporaryItem(): Maybe<HistoryItem> = Maybe.fromCallable { betSubscriptionRepository.takePendingBet() }

    fun clearBetSubscriptions() {
        betSubscriptionRepository.clearBetSubscriptions()
    }

    /**
     * Timestamps are in seconds, which is why toTimeStamp is multiplied by 1000 before
     * DateUtils.isToday, which expects milliseconds.
     */
    fun sendHistoryOnMail(fromTimeStamp: Long, toTimeStamp: Long): Single<Boolean> =
        userManager.secureRequestSingle { token ->
            getBalance()
                .flatMap { balance ->
                    val endTimestamp = if (DateUtils.isToday(toTimeStamp * 1000)) {
                        // An end that falls on today is sent as 0. For example, any toTimeStamp
                        // within the current local day becomes 0L, while yesterday's value is sent
                        // unchanged.
                        0L
                    } else {
                        toTimeStamp
                    }
                    // Only the balance id is taken from the HISTORY balance; its currency is not
                    // sent.
                    betHistoryRepository.sendHistoryOnMail(token, fromTimeStamp, endTimestamp, balance.id)
                }
        }

    /**
     * Coupon filtering depends on the common config. With isHideExpiredCoupons set, EXPIRED
     * coupons are removed, and otherwise the stored list is returned as is.
     */
    fun getActiveCoupons(betHistoryType: BetHistoryType): List<BetCoupon> {
        return if (configInteractor.getCommonConfig().isHideExpiredCoupons) {
            statusFilterRepository.getCoupons(betHistoryType).filter {
                it.status != CouponStatus.EXPIRED
            }
        } else {
            statusFilterRepository.getCoupons(betHistoryType)
        }
    }

    /**
     * Replaces the stored coupon statuses for the given history type.
     */
    fun updateCouponsStatus(type: BetHistoryType, items: List<BetCoupon>) {
        return statusFilterRepository.updateCouponsStatus(type, items)
    }

    fun getDateFilter() = timeFilterRepository.getDateFilter()

    fun getCasinoFilter(): CasinoFilterParams {
        return statusFilterRepository.getCasinoFilter()
    }

    /**
     * Integer division truncates toward zero. For example, 1_700_000_000_999 ms becomes
     * 1_700_000_000 s.
     */
    fun getStartTimeSeconds(betHistoryType: BetHistoryType): Long {
        return timeFilterRepository.getStartTime(betHistoryType, TimeUnit.MILLISECONDS) / 1000
    }

    /**
     * isSupportTimes is forwarded to the repository, and the result is truncated to whole seconds
     * the same way as the start.
     */
    fun getEndTimeSeconds(betHistoryType: BetHistoryType, isSupportTimes: Boolean): Long {
        return timeFilterRepository.getEndTime(betHistoryType, TimeUnit.MILLISECONDS, isSupportTimes) / 1000
    }

    fun getCasinoBetTypes(): List<CasinoHistoryBetType> = statusFilterRepository.getCasinoBetTypes()

    fun getCasinoGameTypes(): List<CasinoHistoryGameType> = statusFilterRepository.getCasinoGameTypes()

    /**
     * Forwards the game to the repository.
     */
    fun addGameToCoupon(gameZip: GameZip) {
        betHistoryRepository.addGameToCoupon(gameZip)
    }

    /**
     * Uses the separate QATAR_HISTORY balance. Unlike the other loaders, it sends no time range
     * from the filters and passes fixed trailing arguments instead.
     */
    fun getQatarHistory(lastId: String?, currency: String): Single<BetHistoryResult> =
        userManager.secureRequestSingle { token ->
            screenBalanceInteractor.getBalance(BalanceType.QATAR_HISTORY)
                .flatMap {
                    // Like events history, it pages after lastId with a literal page size of 15.
                    betHistoryRepository.getQatarHistory(
                        token,
                        it.id,
                        it.currencySymbol,
                        0,
                        lastId,
                        currency,
                        15,
                        false, 0, 0
                    )
                }
        }
            .map { it.copy(items = it.items, generalBetInfo = it.generalBetInfo) }
            .retrySingleWithDelay(
                "BetHistoryInteractor.getQatarHistory",
                RETRY_COUNT,
                noRetryExceptions = listOf(UserAuthException::class.java)
            )

    /**
     * The balance shared by nearly every request here. Its id identifies the account, and its
     * currencySymbol is passed where the endpoint needs it.
     */
    private fun getBalance(): Single<Balance> =
        screenBalanceInteractor.getBalance(BalanceType.HISTORY)

    /**
     * Synchronous check that a HISTORY balance exists. getBalance itself is never called here.
     */
    fun hasHistoryBalance(): Boolean = screenBalanceInteractor.hasBalance(BalanceType.HISTORY)

    /**
     * Exposes the same codes that getAutoBetHistory sends to the server.
     */
    fun getStatusCodes(betHistoryType: BetHistoryType): List<Int> =
        statusFilterRepository.getStatusCodes(betHistoryType)

    fun getCoupons(type: BetHistoryType): List<BetCoupon> = statusFilterRepository.getCoupons(type)

    /**
     * Stores the item in the subscription repository. It is later handed out by takeTemporaryItem.
     */
    fun subscribeToBet(item: HistoryItem) {
        betSubscriptionRepository.subscribeToBet(item)
    }

    /**
     * Result subscriptions go through the dependencies provider, keyed by the token, the HISTORY
     * balance id and the bet id. The Completable carries only success or failure.
     */
    fun subscribeOnResultBet(betId: Long): Completable =
        userManager.secureRequestCompletable { authToken ->
            getBalance().flatMapCompletable { balance ->
                betHistoryDependenciesProvider.subscribeOnResultBet(authToken, balance.id, betId)
            }
        }

    /**
     * Streams subscription changes straight from betSubscriptionRepository.
     */
    fun observeSubscriptionUpdates() =
        betSubscriptionRepository.observeSubscriptionUpdates()

    companion object {
        // Only the casino loader reads this constant. The events and Qatar loaders pass the same
        // value, 15, as a literal.
        private const val COUNT_BETS_PAGE = 15
        // Used only by getQatarHistory. UserAuthException is never retried and fails at once.
        private const val RETRY_COUNT = 3
    }
}
