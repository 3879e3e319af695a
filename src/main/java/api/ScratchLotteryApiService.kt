/*
 * Declares three Retrofit POST calls of the scratch lottery. Each sends the Authorization header
 * and a JSON body, and each answers with a Single of the ticket or an error code. Retrofit's
 * RxJava Single is cold, so no request is made until it is subscribed.
 */
package api

import com.melvorix.onexcore.data.errors.ErrorsCode
import io.reactivex.Single
import requests.BetRequest
import responsemodels.ErrorCodeResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import scratchlottery.ActiveGameRequest
import scratchlottery.ContinueGameRequest
import scratchlottery.ScratchLotteryBetResponse

/** The scratch lottery's requests: the unfinished ticket, a scratched cell, a new ticket bought. */
interface ScratchLotteryApiService {

    @POST("games/scratchlottery/active")
    fun getActiveGame(
        @Header("Authorization") token: String,
        @Body request: ActiveGameRequest,
    ): Single<ErrorCodeResponse<ScratchLotteryBetResponse, ErrorsCode>>

    /**
     * Each scratch goes to the server, so the ticket in the answer replaces the one shown.
     */
    @POST("games/scratchlottery/continue")
    fun continueGame(
        @Header("Authorization") token: String,
        @Body request: ContinueGameRequest,
    ): Single<ErrorCodeResponse<ScratchLotteryBetResponse, ErrorsCode>>

    /**
     * Buying takes the shared BetRequest rather than a body of the lottery's own, but the answer
     * is the same type as the other calls.
     */
    @POST("games/scratchlottery/play")
    fun playWithBonus(
        @Header("Authorization") token: String,
        @Body request: BetRequest,
    ): Single<ErrorCodeResponse<ScratchLotteryBetResponse, ErrorsCode>>
}
