package api

import com.melvorix.onexcore.data.errors.ErrorsCode
import io.reactivex.Single
import requests.ActionRequest
import requests.ActiveGameRequest
import responsemodels.ErrorCodeResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import warmodels.WarGameRequest
import warmodels.WarGameResponse

/** The games' backend: each game adds the requests it makes. */
interface GamesService {

    @POST("games/war/bet")
    fun makeGame(
        @Header("Authorization") token: String,
        @Body request: WarGameRequest,
    ): Single<ErrorCodeResponse<WarGameResponse, ErrorsCode>>

    @POST("games/war/action")
    fun makeAction(
        @Header("Authorization") token: String,
        @Body request: ActionRequest,
    ): Single<ErrorCodeResponse<WarGameResponse, ErrorsCode>>

    @POST("games/war/active")
    fun getActiveGame(
        @Header("Authorization") token: String,
        @Body request: ActiveGameRequest,
    ): Single<ErrorCodeResponse<WarGameResponse, ErrorsCode>>
}
