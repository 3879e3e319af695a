/*
 * Retrofit GET of a referee's last games, with the id, language, ref and gr values sent as query
 * parameters.
 */
package tr1

import responsemodels.ErrorCodeResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface RefereeCardLastGameService {
    @GET("statisticGame/v1/referee/lastGames")
    suspend fun getRefereeLastGames(
        @Query("id") refereeId: String,
        @Query("lng") language: String,
        @Query("ref") ref: Int,
        @Query("gr") group: Int,
    ): ErrorCodeResponse<RefereeCardLastGameResponse, Unit>
}
