/*
 * Fetches one bet's details from a single POST endpoint and turns the server's nullable answer
 * into app models. Every public method calls BetInfoService.getBetInfo with a HistoryRequest.
 * getBetInfo keeps only the events. The toto and update methods go through coupon, which also
 * turns the coupon into a HistoryItem by way of HistoryResponse.toResult. Each event is mapped by
 * EventResponse.toItem, which fills any missing field with zero, false or empty text.
 */
package repositories

import com.google.gson.annotations.SerializedName
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.zip.model.EventItem
import com.melvorix.zip.typestate.EnEventResultState
import io.reactivex.Single
import network.ServiceGenerator
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** A bet's events, and the bet itself with them, from the server. */
class BetInfoRepository(private val serviceGenerator: ServiceGenerator) {

    /**
     * The service is fetched from the generator on every call rather than kept in a field.
     */
    private fun service() = serviceGenerator.getService(BetInfoService::class)

    /**
     * A missing events list gives an empty list, not a failure.
     */
    fun getBetInfo(token: String, couponId: String, userId: Long, accountId: Long, type: BetHistoryType): Single<List<EventItem>> =
        service().getBetInfo(token, HistoryRequest(betId = couponId, userId = userId, accountId = accountId, type = type.id))
            .map { it.events.orEmpty().map(EventResponse::toItem) }

    /**
     * A toto coupon is requested by its number alone, without a user or account id. TOTO is used
     * both as the request type and as the type the answer is read as.
     */
    fun getTotoCouponInfo(token: String, couponNumber: String, currencySymbol: String): Single<Pair<HistoryItem, List<EventItem>>> =
        coupon(token, HistoryRequest(betId = couponNumber, type = BetHistoryType.TOTO.id), BetHistoryType.TOTO, currencySymbol)

    /**
     * update is sent as needGeneral, and no userId is put into the request.
     */
    fun updateCoupon(
        token: String,
        couponId: String,
        accountId: Long,
        type: BetHistoryType,
        currency: String,
        update: Boolean,
    ): Single<Pair<HistoryItem, List<EventItem>>> =
        coupon(token, HistoryRequest(betId = couponId, accountId = accountId, type = type.id, needGeneral = update), type, currency)

    /**
     * The optional coupon becomes a one-element list, or null, so that HistoryResponse.toResult
     * can read it the way it reads a history page. If toResult yields no items, first() throws
     * inside map and the Single fails.
     */
    private fun coupon(token: String, request: HistoryRequest, type: BetHistoryType, currency: String) =
        service().getBetInfo(token, request).map { response ->
            val item = HistoryResponse(response.coupon?.let(::listOf), null).toResult(type, currency).items.first()
            item to response.events.orEmpty().map(EventResponse::toItem)
        }
}

interface BetInfoService {
    @POST("/BetHistory/Info")
    fun getBetInfo(@Header("Authorization") token: String, @Body request: HistoryRequest): Single<BetInfoResponse>
}

/**
 * Both fields may be absent from the JSON, so both are nullable.
 */
data class BetInfoResponse(
    @SerializedName("coupon") val coupon: HistoryItemResponse?,
    @SerializedName("events") val events: List<EventResponse>?,
)

data class EventResponse(
    @SerializedName("gameId") val gameId: Long?,
    @SerializedName("gameName") val gameName: String?,
    @SerializedName("betName") val betName: String?,
    @SerializedName("coef") val coef: Double?,
    @SerializedName("result") val result: Int?,
    @SerializedName("live") val live: Boolean?,
    @SerializedName("finished") val finished: Boolean?,
    @SerializedName("sportId") val sportId: Long?,
    @SerializedName("mainGameId") val mainGameId: Long?,
    @SerializedName("subGameId") val subGameId: Long?,
    @SerializedName("constId") val constId: Long?,
    @SerializedName("champId") val champId: Long?,
    @SerializedName("champName") val champName: String?,
    @SerializedName("dateStart") val dateStart: Long?,
    @SerializedName("teamOneId") val teamOneId: Long?,
    @SerializedName("teamTwoName") val teamTwoName: String?,
) {
    /**
     * result is used as an index into EnEventResultState.entries. A missing result reads as index
     * 0, and an index outside the entries, such as -1, gives NONE. mainGameId falls back to gameId
     * and then to 0. champName fills all three name fields.
     */
    fun toItem() = EventItem(
        gameId = gameId ?: 0L,
        gameName = gameName.orEmpty(),
        betName = betName.orEmpty(),
        coefficient = coef ?: 0.0,
        resultState = EnEventResultState.entries.getOrElse(result ?: 0) { EnEventResultState.NONE },
        isLive = live ?: false,
        isFinished = finished ?: false,
        sportId = sportId ?: 0L,
        mainGameId = mainGameId ?: gameId ?: 0L,
        subGameId = subGameId ?: 0L,
        constId = constId ?: 0L,
        champId = champId ?: 0L,
        champName = champName.orEmpty(),
        liveChampName = champName.orEmpty(),
        tournamentName = champName.orEmpty(),
        dateStart = dateStart ?: 0L,
        teamOneId = teamOneId ?: 0L,
        team2Name = teamTwoName.orEmpty(),
    )
}
