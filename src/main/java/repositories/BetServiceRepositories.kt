package repositories

import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexcore.data.errors.ErrorsCode
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.zip.model.EventItem
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import models.AutoBetCancelResult
import models.SaleBetSumResult
import network.ServiceGenerator
import pf.SaleResponse

/** What selling or insuring a bet would pay or cost, from the server, and the edit of a bet. */
class CouponRepository(private val serviceGenerator: ServiceGenerator) {

    fun getSaleBetSum(token: String, betId: String, userId: Long): Single<SaleBetSumResult> =
        serviceGenerator.getService(BetHistoryService::class).getSaleSum(token, HideRequest(userId, betId = betId))
            .map {
                SaleBetSumResult(
                    it.saleSum ?: 0.0, it.availableSum ?: 0.0, BetHistoryType.EVENTS, it.betSum ?: 0.0,
                    it.minBetSum ?: 0.0, it.minPartialBetSum ?: 0.0, it.newBetSum ?: 0.0, it.payment ?: 0.0,
                    it.maxPayment ?: 0.0, it.autoSaleSum ?: 0.0, it.minAutoSaleSum ?: 0.0, it.maxAutoSaleSum ?: 0.0,
                )
            }

    fun saleCoupon(
        token: String,
        userId: Long,
        betId: String,
        remainingSum: Double,
        sellSum: Double,
        autoSaleSum: Double,
        accountId: Long,
    ): Single<SaleResponse> =
        serviceGenerator.getService(BetHistoryService::class)
            .sale(token, SaleRequest(userId, accountId, betId, remainingSum, sellSum, autoSaleSum))
            .map { SaleResponse(it.balance ?: 0.0) }

    fun getInsuranceSum(token: String, userId: Long, betId: String, percent: Int): Single<Double> =
        serviceGenerator.getService(BetHistoryService::class)
            .getInsuranceSum(token, InsuranceRequest(userId, betId, percent))
            .map { it.sum ?: 0.0 }

    /** Buys the insurance for [sum]; answers the account's money after it. */
    fun insureCoupon(token: String, userId: Long, betId: String, percent: Int, sum: Double): Single<Double> =
        serviceGenerator.getService(BetHistoryService::class)
            .insure(token, InsuranceRequest(userId, betId, percent, sum))
            .map { it.balance ?: 0.0 }

    /** Sends the edited bet; the server's refusal comes as a [ServerException] with its reason. */
    fun editCoupon(token: String, request: EditCouponRequest): Single<Boolean> =
        serviceGenerator.getService(BetHistoryService::class).editCoupon(token, request).map { response ->
            if (response.success != true) {
                throw ServerException(
                    response.message.orEmpty(),
                    ErrorsCode.entries.firstOrNull { it.name == response.errorCode } ?: ErrorsCode.Error,
                )
            }
            true
        }

    /** Drops the auto-sale order standing for [betId]. */
    fun deleteOrder(token: String, userId: Long, accountId: Long, betId: String): Single<SaleResponse> =
        serviceGenerator.getService(BetHistoryService::class)
            .deleteOrder(token, HideRequest(userId, accountId, betId = betId))
            .map { SaleResponse(it.balance ?: 0.0) }
}

/**
 * The bets whose results the user follows by push: the server's list, kept here after each
 * update, and the bet waiting for push tracking to be allowed.
 */
class BetSubscriptionRepository(private val serviceGenerator: ServiceGenerator) {

    private var subscribed: List<Long> = emptyList()
    private var pending: HistoryItem? = null
    private val updates = PublishSubject.create<List<Long>>()

    private fun service() = serviceGenerator.getService(BetHistoryService::class)

    fun updateBetSubscriptions(token: String): Single<List<Long>> =
        service().getSubscriptions(token).doOnSuccess {
            subscribed = it
            updates.onNext(it)
        }

    fun unSubscribeOnResultBet(token: String, betId: Long): Single<Boolean> =
        service().unsubscribe(token, HideRequest(0L, betId = betId.toString())).map { it.success == true }

    /** Follows bet [betId] of the account [balanceId] by push. */
    fun subscribeOnResultBet(token: String, balanceId: Long, betId: Long): Completable =
        service().subscribe(token, HideRequest(0L, balanceId, betId = betId.toString())).ignoreElement()

    fun subscribeToBet(item: HistoryItem) {
        pending = item
    }

    /** The bet kept by [subscribeToBet], handed out once. */
    fun takePendingBet(): HistoryItem? = pending.also { pending = null }

    fun clearBetSubscriptions() {
        subscribed = emptyList()
        pending = null
    }

    fun observeSubscriptionUpdates(): Observable<List<Long>> = updates
}

/**
 * The auto bets (bets placed when a coefficient is reached): their history, a bet's events
 * ([getHistoryDetail] of its id, [extractType] the history type it is read as) and their cancelling.
 */
interface AutoBetHistoryRepository {

    fun getHistoryDetail(token: String, userId: Long, id: String, extractType: Long): Single<List<EventItem>>

    fun getAutoBetHistory(
        token: String,
        fromData: Long,
        toData: Long,
        accountId: Long,
        statusList: List<Int>,
        currencySymbol: String,
        betHistoryType: BetHistoryType,
    ): Single<List<HistoryItem>>

    fun cancelAutoBet(token: String, userId: Long, id: String, accountId: Long): Single<AutoBetCancelResult>
}
