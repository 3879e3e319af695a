/*
 * Fetches bet history through BetHistoryService and maps each answer into domain items. It also
 * passes events between screens inside the app through two RxJava subjects. Each fetch builds a
 * HistoryRequest with only the fields that call needs, and toResult fills every missing value with
 * a default. A successful single hide and deleteHistoryItem both push a bet id to
 * observeRemovedBetIds, and updateSelection feeds observeHistoryItemUpdates. PublishSubjects keep
 * no past values, so a screen sees only the events sent after it subscribes.
 */
package repositories

import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.CasinoHistoryBetType
import com.melvorix.domain.bethistory.model.CasinoHistoryGameType
import com.melvorix.domain.bethistory.model.CouponStatus
import com.melvorix.domain.bethistory.model.GeneralBetInfo
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.domain.bethistory.model.TimeType
import com.melvorix.zip.model.coupon.CouponType
import com.melvorix.zip.model.zip.game.GameZip
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import models.BetHistoryResult
import network.ServiceGenerator

/**
 * The bets of the history from the server ([BetHistoryService]), and what the screens tell each
 * other about them: bets removed from the list, and bets changed elsewhere (sold, selected).
 */
class BetHistoryRepository(private val serviceGenerator: ServiceGenerator) {

    /**
     * Shared by every subscriber; it emits from hideSingleBet's success path and from
     * deleteHistoryItem.
     */
    private val removedBetIds = PublishSubject.create<String>()
    /**
     * Each value pairs the new selection flag with the item it concerns.
     */
    private val itemUpdates = PublishSubject.create<Pair<Boolean, HistoryItem>>()
    private val couponGames = mutableListOf<GameZip>()

    /**
     * Asks the generator for the service on every call instead of holding one.
     */
    private fun service(): BetHistoryService = serviceGenerator.getService(BetHistoryService::class)

    /**
     * The sums are labelled with the currency code when currencySymbol is empty: symbol "" with
     * currency "EUR" labels them "EUR".
     */
    fun getEventsHistory(
        token: String,
        dateFrom: Long,
        dateTo: Long,
        accountId: Long,
        currencySymbol: String,
        type: BetHistoryType,
        skip: Int,
        lastId: String?,
        dateToNoTimes: Long,
        currency: String,
        count: Int,
        needGeneral: Boolean,
    ): Single<BetHistoryResult> =
        service().getEventsHistory(
            token,
            HistoryRequest(
                dateFrom = dateFrom, dateTo = dateTo, dateToNoTimes = dateToNoTimes, accountId = accountId,
                type = type.id, skip = skip, lastId = lastId, currency = currency, count = count, needGeneral = needGeneral,
            ),
        ).map { it.toResult(type, currencySymbol.ifEmpty { currency }) }

    /**
     * Returns only the items and drops the summary that toResult builds; the currency code, not a
     * symbol, labels the sums.
     */
    fun getCasinoBetHistory(
        token: String,
        dateFrom: Long,
        dateTo: Long,
        accountId: Long,
        currency: String,
        type: BetHistoryType,
        lastId: String?,
        count: Int,
        skip: Int,
        gameType: CasinoHistoryGameType,
    ): Single<List<HistoryItem>> =
        service().getCasinoHistory(
            token,
            HistoryRequest(
                dateFrom = dateFrom, dateTo = dateTo, accountId = accountId, type = type.id, lastId = lastId,
                count = count, skip = skip, currency = currency, gameType = gameType.id,
            ),
        ).map { it.toResult(type, currency).items }

    /**
     * Sends userId along with the account, and pages only by skip, with no count or lastId.
     */
    fun getTotoHistory(
        token: String,
        dateFrom: Long,
        dateTo: Long,
        userId: Long,
        accountId: Long,
        currencySymbol: String,
        type: BetHistoryType,
        skip: Int,
    ): Single<List<HistoryItem>> =
        service().getTotoHistory(
            token,
            HistoryRequest(dateFrom = dateFrom, dateTo = dateTo, userId = userId, accountId = accountId, type = type.id, skip = skip),
        ).map { it.toResult(type, currencySymbol).items }

    /**
     * Uses the events endpoint with no type in the request, and maps the items as
     * BetHistoryType.EVENTS.
     */
    fun getQatarHistory(
        token: String,
        accountId: Long,
        currencySymbol: String,
        skip: Int,
        lastId: String?,
        currency: String,
        count: Int,
        needGeneral: Boolean,
        dateFrom: Long,
        dateTo: Long,
    ): Single<BetHistoryResult> =
        service().getEventsHistory(
            token,
            HistoryRequest(
                dateFrom = dateFrom, dateTo = dateTo, accountId = accountId, skip = skip, lastId = lastId,
                currency = currency, count = count, needGeneral = needGeneral,
            ),
        ).map { it.toResult(BetHistoryType.EVENTS, currencySymbol) }

    /**
     * Fetches one bet again and keeps the first item. When the answer holds no items, first()
     * throws and the Single fails with NoSuchElementException.
     */
    fun updateHistoryItem(
        token: String,
        userId: Long,
        betId: String,
        accountId: Long,
        type: BetHistoryType,
        currencySymbol: String,
    ): Single<HistoryItem> =
        service().getHistoryItem(token, HistoryRequest(userId = userId, betId = betId, accountId = accountId, type = type.id))
            .map { it.toResult(type, currencySymbol).items.first() }

    /**
     * Counts as done only when success is exactly true, and a null success maps to false. Only
     * then is the id sent to removed-bet subscribers, after the server has answered.
     */
    fun hideSingleBet(token: String, userId: Long, betId: String, accountId: Long): Single<Boolean> =
        service().hide(token, HideRequest(userId, accountId, betId = betId)).map { it.success == true }
            .doOnSuccess { if (it) removedBetIds.onNext(betId) }

    /**
     * Hides every bet of the period type.id. Unlike hideSingleBet, it sends no ids to observers.
     */
    fun hideBets(token: String, type: TimeType, userId: Long, accountId: Long): Single<Boolean> =
        service().hide(token, HideRequest(userId, accountId, period = type.id)).map { it.success == true }

    /**
     * The result is true only when the server answers success true.
     */
    fun sendHistoryOnMail(token: String, dateFrom: Long, dateTo: Long, accountId: Long): Single<Boolean> =
        service().sendOnMail(token, HistoryRequest(dateFrom = dateFrom, dateTo = dateTo, accountId = accountId))
            .map { it.success == true }

    /**
     * PublishSubject delivers the pair at once to current subscribers, on the caller's thread.
     */
    fun updateSelection(isSelected: Boolean, item: HistoryItem) {
        itemUpdates.onNext(isSelected to item)
    }

    /**
     * Takes a bet off the lists inside the app only, with no server call.
     */
    fun deleteHistoryItem(betId: String) {
        removedBetIds.onNext(betId)
    }

    /**
     * Typed as Observable, so callers see no onNext.
     */
    fun observeRemovedBetIds(): Observable<String> = removedBetIds

    fun observeHistoryItemUpdates(): Observable<Pair<Boolean, HistoryItem>> = itemUpdates

    fun addGameToCoupon(gameZip: GameZip) {
        couponGames.add(gameZip)
    }
}

/**
 * A missing item list gives an empty list, and a missing general block gives
 * GeneralBetInfo.empty(). A block that is present fills each absent number with 0 and each absent
 * text with empty.
 */
internal fun HistoryResponse.toResult(type: BetHistoryType, currencySymbol: String): BetHistoryResult =
    BetHistoryResult(
        items = items.orEmpty().map { it.toItem(type, currencySymbol) },
        generalBetInfo = general?.let {
            GeneralBetInfo(
                it.count ?: 0, it.startDate.orEmpty(), it.endDate.orEmpty(), it.betsSum ?: 0.0,
                it.payoutWithSellSum ?: 0.0, it.unsettledSum ?: 0.0, currencySymbol,
            )
        } ?: GeneralBetInfo.empty(),
    )

/**
 * A missing status or couponType is looked up as -1, and a missing gameType as 0. betCount
 * defaults to 1 where the other counts default to 0. betType takes the first CasinoHistoryBetType
 * with a matching id, or NONE when none matches or the id is null.
 */
internal fun HistoryItemResponse.toItem(type: BetHistoryType, currencySymbol: String) = HistoryItem(
    betId = id.orEmpty(),
    betHistoryType = type,
    status = CouponStatus.fromId(status ?: -1),
    date = date ?: 0L,
    currencySymbol = currencySymbol,
    betSum = betSum ?: 0.0,
    autoBetId = autoBetId.orEmpty(),
    couponType = CouponType.fromId(couponType ?: -1),
    couponTypeName = couponTypeName.orEmpty(),
    coefficient = coef ?: 0.0,
    coefficientString = coefString.orEmpty(),
    winSum = winSum ?: 0.0,
    possibleWin = possibleWin ?: 0.0,
    maxPayout = maxPayout ?: 0.0,
    saleSum = saleSum ?: 0.0,
    oldSaleSum = oldSaleSum ?: 0.0,
    outSum = outSum ?: 0.0,
    availableBetSum = availableBetSum ?: 0.0,
    autoSaleSum = autoSaleSum ?: 0.0,
    isLive = live ?: false,
    subscribed = subscribed ?: false,
    eventName = eventName.orEmpty(),
    betTitle = betTitle.orEmpty(),
    champName = champName.orEmpty(),
    sportId = sportId ?: 0L,
    betCount = betCount ?: 1,
    finishedBetCount = finishedBetCount ?: 0,
    gameType = CasinoHistoryGameType.fromId(gameType ?: 0L),
    betType = CasinoHistoryBetType.entries.firstOrNull { it.id == betType } ?: CasinoHistoryBetType.NONE,
    canSale = canSale ?: false,
    cancellationReason = cancellationReason.orEmpty(),
    dropOnScoreChange = dropOnScoreChange ?: false,
)
