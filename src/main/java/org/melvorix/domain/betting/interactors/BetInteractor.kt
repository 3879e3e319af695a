/*
 * Sends one single bet straight to the server and turns the reply into a BetResult or an error.
 * makeBet gets the token and user id from the user manager, builds a MakeBetRequest from the
 * BetInfo, the coefficient check's code, the sum and the two flags, and posts it through
 * MakeBetService. A reply whose success is not true becomes a ServerException; any other reply
 * gives its bet id and currency id as the result.
 */
package org.melvorix.domain.betting.interactors

import bets.BetResult
import com.google.gson.annotations.SerializedName
import com.melvorix.onexcore.data.errors.ErrorsCode
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexuser.domain.managers.UserManager
import com.melvorix.zip.model.bet.BetInfo
import io.reactivex.Single
import network.ServiceGenerator
import org.melvorix.domain.betting.models.EnCoefCheck
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** A single bet made at once, without the coupon: the server's refusal comes as a [ServerException] with its reason. */
class BetInteractor(
    private val serviceGenerator: ServiceGenerator,
    private val userManager: UserManager,
) {

    /** [approvedBet] after the user confirmed it over a bet they already have. */
    fun makeBet(
        betInfo: BetInfo,
        coefCheck: EnCoefCheck,
        sum: Double,
        quickBet: Boolean,
        approvedBet: Boolean = false,
    ): Single<BetResult> = userManager.secureRequestUserId { token, userId ->
        serviceGenerator.getService(MakeBetService::class).makeBet(
            token,
            MakeBetRequest(userId, betInfo.gameId, betInfo.betId, betInfo.playerId, betInfo.param, betInfo.coef, sum, coefCheck.id, quickBet, approvedBet),
        ).map { response ->
            if (response.success != true) {
                // A null success fails too. The error code is matched by name against the
                // ErrorsCode entries: an unknown or missing code falls back to ErrorsCode.Error,
                // and a missing message becomes empty.
                throw ServerException(
                    response.message.orEmpty(),
                    ErrorsCode.entries.firstOrNull { it.name == response.errorCode } ?: ErrorsCode.Error,
                )
            }
            // A successful reply without a bet id gives an empty id, and one without a currency
            // gives 0.
            BetResult(response.betId.orEmpty(), response.currencyId ?: 0L)
        }
    }
}

interface MakeBetService {

    /**
     * The token goes in as the Authorization header.
     */
    @POST("/MakeBet/Single")
    fun makeBet(@Header("Authorization") token: String, @Body request: MakeBetRequest): Single<MakeBetResponse>
}

/**
 * The serialized names are the JSON keys; coefCheck carries EnCoefCheck.id, not the enum name.
 */
data class MakeBetRequest(
    @SerializedName("userId") val userId: Long,
    @SerializedName("gameId") val gameId: Long,
    @SerializedName("betId") val betId: Long,
    @SerializedName("playerId") val playerId: Long,
    @SerializedName("param") val param: Double,
    @SerializedName("coef") val coef: Double,
    @SerializedName("sum") val sum: Double,
    @SerializedName("coefCheck") val coefCheck: Int,
    @SerializedName("quickBet") val quickBet: Boolean,
    @SerializedName("approved") val approved: Boolean,
)

/**
 * Any field may be null; makeBet treats a null success as a failure.
 */
data class MakeBetResponse(
    @SerializedName("success") val success: Boolean?,
    @SerializedName("errorCode") val errorCode: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("betId") val betId: String? = null,
    @SerializedName("currencyId") val currencyId: Long? = null,
)
