/*
 * Declares the Retrofit bet history API and the Gson request and response shapes it sends and
 * receives. Every call is a POST carrying the caller's token as the Authorization header. The list
 * and mail calls share HistoryRequest, and most single-bet actions share HideRequest. Response
 * fields stay nullable, so callers choose the defaults, as BetHistoryRepository's mappers do. The
 * coupon PDF and image come back as a raw ResponseBody for the caller to read.
 */
package repositories

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The bet history API: each call posts its request and answers the bets or a result flag. */
interface BetHistoryService {

    /**
     * Also serves the Qatar history in BetHistoryRepository, which leaves type null in the
     * request.
     */
    @POST("/BetHistory/Events")
    fun getEventsHistory(@Header("Authorization") token: String, @Body request: HistoryRequest): Single<HistoryResponse>

    /**
     * The request's gameType narrows which casino games are listed.
     */
    @POST("/BetHistory/Casino")
    fun getCasinoHistory(@Header("Authorization") token: String, @Body request: HistoryRequest): Single<HistoryResponse>

    @POST("/BetHistory/Toto")
    fun getTotoHistory(@Header("Authorization") token: String, @Body request: HistoryRequest): Single<HistoryResponse>

    @POST("/BetHistory/Auto")
    fun getAutoBetHistory(@Header("Authorization") token: String, @Body request: HistoryRequest): Single<HistoryResponse>

    /**
     * Answers a whole HistoryResponse even for one bet, which is asked for by betId, account and
     * type.
     */
    @POST("/BetHistory/Item")
    fun getHistoryItem(@Header("Authorization") token: String, @Body request: HistoryRequest): Single<HistoryResponse>

    /**
     * With betId set it hides one bet, and with period set it hides a whole span; success tells
     * whether it worked.
     */
    @POST("/BetHistory/Hide")
    fun hide(@Header("Authorization") token: String, @Body request: HideRequest): Single<ResultResponse>

    /**
     * The repository fills only the dates and the account here.
     */
    @POST("/BetHistory/SendMail")
    fun sendOnMail(@Header("Authorization") token: String, @Body request: HistoryRequest): Single<ResultResponse>

    @POST("/BetHistory/AutoCancel")
    fun cancelAutoBet(@Header("Authorization") token: String, @Body request: HideRequest): Single<AutoBetCancelResponse>

    /**
     * The answer carries the current price and the bounds for partial and automatic sale.
     */
    @POST("/BetHistory/SaleSum")
    fun getSaleSum(@Header("Authorization") token: String, @Body request: HideRequest): Single<SaleSumResponse>

    /**
     * Its answer has the same shape as cancel, delete and insure.
     */
    @POST("/BetHistory/Sale")
    fun sale(@Header("Authorization") token: String, @Body request: SaleRequest): Single<AutoBetCancelResponse>

    @POST("/BetHistory/DeleteOrder")
    fun deleteOrder(@Header("Authorization") token: String, @Body request: HideRequest): Single<AutoBetCancelResponse>

    /**
     * The only call without a body; it answers a list of ids.
     */
    @POST("/BetHistory/Subscriptions")
    fun getSubscriptions(@Header("Authorization") token: String): Single<List<Long>>

    @POST("/BetHistory/Subscribe")
    fun subscribe(@Header("Authorization") token: String, @Body request: HideRequest): Single<ResultResponse>

    /**
     * The body is the file itself, and as with any OkHttp ResponseBody the caller must read and
     * close it.
     */
    @POST("/BetHistory/CouponPdf")
    fun getCouponPdf(@Header("Authorization") token: String, @Body request: HideRequest): Single<ResponseBody>

    /**
     * Like the PDF call, this returns the raw body, which the caller must read and close.
     */
    @POST("/BetHistory/CouponImage")
    fun getCouponImage(@Header("Authorization") token: String, @Body request: HideRequest): Single<ResponseBody>

    @POST("/BetHistory/Unsubscribe")
    fun unsubscribe(@Header("Authorization") token: String, @Body request: HideRequest): Single<ResultResponse>

    @POST("/BetHistory/Transactions")
    fun getTransactions(@Header("Authorization") token: String, @Body request: HistoryRequest): Single<TransactionsResponse>

    @POST("/BetHistory/InsuranceSum")
    fun getInsuranceSum(@Header("Authorization") token: String, @Body request: InsuranceRequest): Single<InsuranceSumResponse>

    /**
     * Its answer has the shape of AutoBetCancelResponse.
     */
    @POST("/BetHistory/Insure")
    fun insure(@Header("Authorization") token: String, @Body request: InsuranceRequest): Single<AutoBetCancelResponse>

    /**
     * Answers with its own EditCouponResponse rather than the shared ResultResponse.
     */
    @POST("/BetHistory/Edit")
    fun editCoupon(@Header("Authorization") token: String, @Body request: EditCouponRequest): Single<EditCouponResponse>
}

/** The fields of a history request; those a call does not use stay null. */
data class HistoryRequest(
    @SerializedName("dateFrom") val dateFrom: Long? = null,
    @SerializedName("dateTo") val dateTo: Long? = null,
    @SerializedName("dateToNoTimes") val dateToNoTimes: Long? = null,
    @SerializedName("accountId") val accountId: Long? = null,
    @SerializedName("userId") val userId: Long? = null,
    @SerializedName("type") val type: Int? = null,
    @SerializedName("skip") val skip: Int? = null,
    @SerializedName("lastId") val lastId: String? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("count") val count: Int? = null,
    @SerializedName("needGeneral") val needGeneral: Boolean? = null,
    @SerializedName("gameType") val gameType: Int? = null,
    @SerializedName("statuses") val statuses: List<Int>? = null,
    @SerializedName("betId") val betId: String? = null,
    @SerializedName("countryId") val countryId: Int? = null,
    @SerializedName("language") val language: String? = null,
)

/**
 * userId is always required and accountId is 0 when not given; betId or period picks what the call
 * acts on.
 */
data class HideRequest(
    @SerializedName("userId") val userId: Long,
    @SerializedName("accountId") val accountId: Long = 0L,
    @SerializedName("betId") val betId: String? = null,
    @SerializedName("period") val period: Int? = null,
)

/**
 * All the sums are required, so a sale always states the remaining, sold and auto-sale amounts.
 */
data class SaleRequest(
    @SerializedName("userId") val userId: Long,
    @SerializedName("accountId") val accountId: Long,
    @SerializedName("betId") val betId: String,
    @SerializedName("remainingSum") val remainingSum: Double,
    @SerializedName("sellSum") val sellSum: Double,
    @SerializedName("autoSaleSum") val autoSaleSum: Double,
)

/** Insuring [percent] % of bet [betId]; [sum] is the price the user agreed to, when buying. */
data class InsuranceRequest(
    @SerializedName("userId") val userId: Long,
    @SerializedName("betId") val betId: String,
    @SerializedName("percent") val percent: Int,
    @SerializedName("sum") val sum: Double? = null,
)

/**
 * Bet [betId] made again with [events] under [couponType] ([systemId] for a system): [approved]
 * after the user confirmed it over an existing bet, [coefCheck] how coefficient changes are taken.
 */
data class EditCouponRequest(
    @SerializedName("userId") val userId: Long,
    @SerializedName("betId") val betId: String,
    @SerializedName("couponType") val couponType: Int,
    @SerializedName("systemId") val systemId: Int,
    @SerializedName("approved") val approved: Boolean,
    @SerializedName("acceptCoefChanges") val acceptCoefChanges: Boolean,
    @SerializedName("coefCheck") val coefCheck: Int,
    @SerializedName("events") val events: List<EditCouponEvent>,
)

/**
 * One selection of the edited bet: its game, the bet's name and the coefficient the edit is made
 * at.
 */
data class EditCouponEvent(
    @SerializedName("gameId") val gameId: Long,
    @SerializedName("betName") val betName: String,
    @SerializedName("coef") val coef: Double,
)

/** A bet's transactions: when each was made and for how much of the stake. */
data class TransactionsResponse(@SerializedName("items") val items: List<TransactionResponse>?)

/**
 * Both fields may be absent in the answer.
 */
data class TransactionResponse(
    @SerializedName("date") val date: Long?,
    @SerializedName("sum") val sum: Double?,
)

/** The edit's answer: a refusal carries the reason's name ([errorCode]) and the text for the user. */
data class EditCouponResponse(
    @SerializedName("success") val success: Boolean?,
    @SerializedName("errorCode") val errorCode: String? = null,
    @SerializedName("message") val message: String? = null,
)

/**
 * The price for the percent asked, which InsuranceRequest.sum carries back when buying.
 */
data class InsuranceSumResponse(@SerializedName("sum") val sum: Double?)

/**
 * The shared answer of hide, mail, subscribe and unsubscribe; the repository reads a null success
 * as false.
 */
data class ResultResponse(@SerializedName("success") val success: Boolean?)

/** An answer that leaves the account's money at [balance]. */
data class AutoBetCancelResponse(
    @SerializedName("autoBetId") val autoBetId: String?,
    @SerializedName("balance") val balance: Double?,
)

/**
 * A bet's sale price and what is available, plus the minimum and maximum bounds for partial and
 * automatic sale.
 */
data class SaleSumResponse(
    @SerializedName("saleSum") val saleSum: Double?,
    @SerializedName("availableSum") val availableSum: Double?,
    @SerializedName("betSum") val betSum: Double? = null,
    @SerializedName("minBetSum") val minBetSum: Double? = null,
    @SerializedName("minPartialBetSum") val minPartialBetSum: Double? = null,
    @SerializedName("newBetSum") val newBetSum: Double? = null,
    @SerializedName("payment") val payment: Double? = null,
    @SerializedName("maxPayment") val maxPayment: Double? = null,
    @SerializedName("autoSaleSum") val autoSaleSum: Double? = null,
    @SerializedName("minAutoSaleSum") val minAutoSaleSum: Double? = null,
    @SerializedName("maxAutoSaleSum") val maxAutoSaleSum: Double? = null,
)

/**
 * Both parts are optional; toResult maps this for every history call.
 */
data class HistoryResponse(
    @SerializedName("items") val items: List<HistoryItemResponse>?,
    @SerializedName("general") val general: GeneralInfoResponse?,
)

/**
 * Summary over the period asked: the number of bets, their sums, and the start and end dates as
 * text.
 */
data class GeneralInfoResponse(
    @SerializedName("count") val count: Int?,
    @SerializedName("startDate") val startDate: String?,
    @SerializedName("endDate") val endDate: String?,
    @SerializedName("betsSum") val betsSum: Double?,
    @SerializedName("payoutWithSellSum") val payoutWithSellSum: Double?,
    @SerializedName("unsettledSum") val unsettledSum: Double?,
)

/**
 * One bet as the server sends it; toItem replaces each null with a default.
 */
data class HistoryItemResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("autoBetId") val autoBetId: String?,
    @SerializedName("status") val status: Int?,
    @SerializedName("date") val date: Long?,
    @SerializedName("betSum") val betSum: Double?,
    @SerializedName("couponType") val couponType: Int?,
    @SerializedName("couponTypeName") val couponTypeName: String?,
    @SerializedName("coef") val coef: Double?,
    @SerializedName("coefString") val coefString: String?,
    @SerializedName("winSum") val winSum: Double?,
    @SerializedName("possibleWin") val possibleWin: Double?,
    @SerializedName("maxPayout") val maxPayout: Double?,
    @SerializedName("saleSum") val saleSum: Double?,
    @SerializedName("oldSaleSum") val oldSaleSum: Double?,
    @SerializedName("outSum") val outSum: Double?,
    @SerializedName("availableBetSum") val availableBetSum: Double?,
    @SerializedName("autoSaleSum") val autoSaleSum: Double?,
    @SerializedName("live") val live: Boolean?,
    @SerializedName("subscribed") val subscribed: Boolean?,
    @SerializedName("eventName") val eventName: String?,
    @SerializedName("betTitle") val betTitle: String?,
    @SerializedName("champName") val champName: String?,
    @SerializedName("sportId") val sportId: Long?,
    @SerializedName("betCount") val betCount: Int?,
    @SerializedName("finishedBetCount") val finishedBetCount: Int?,
    @SerializedName("gameType") val gameType: Long?,
    @SerializedName("betType") val betType: Int?,
    @SerializedName("canSale") val canSale: Boolean?,
    @SerializedName("cancellationReason") val cancellationReason: String?,
    @SerializedName("dropOnScoreChange") val dropOnScoreChange: Boolean?,
)
