package hs

import com.melvorix.onexcore.data.errors.ErrorsCode
import com.melvorix.onexgames.features.stepbystep.resident.repositories.ResidentRepository
import fs.ResidentResponse
import io.reactivex.Maybe
import io.reactivex.Single
import requests.BetRequest
import responsemodels.ErrorCodeResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import ya.GameRequest

/** The resident game's requests to the games server. */
interface ResidentService {

    @POST("games/resident/active")
    fun getActiveGame(
        @Header("Authorization") token: String,
        @Body request: GameRequest,
    ): Single<ErrorCodeResponse<ResidentResponse, ErrorsCode>>

    @POST("games/resident/win")
    fun getCurrentWin(
        @Header("Authorization") token: String,
        @Body request: GameRequest,
    ): Single<ErrorCodeResponse<ResidentResponse, ErrorsCode>>

    /** Declared with the bet's own type: Gson writes a body by the declared type, and the bet is a field of the subclass. */
    @POST("games/resident/increase")
    fun increaseBet(
        @Header("Authorization") token: String,
        @Body request: ResidentRepository.ResidentBetRequest,
    ): Maybe<ErrorCodeResponse<ResidentResponse, ErrorsCode>>

    @POST("games/resident/start")
    fun startGame(
        @Header("Authorization") token: String,
        @Body request: BetRequest,
    ): Single<ErrorCodeResponse<ResidentResponse, ErrorsCode>>

    @POST("games/resident/action")
    fun makeAction(
        @Header("Authorization") token: String,
        @Body request: GameRequest,
    ): Single<ErrorCodeResponse<ResidentResponse, ErrorsCode>>
}
