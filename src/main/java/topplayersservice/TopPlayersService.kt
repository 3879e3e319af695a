/*
 * Retrofit endpoint for a game's top players. The language, game id, country and time zone go as
 * query parameters, and the answer comes wrapped in DataResponse.
 */
package topplayersservice

import response.DataResponse
import retrofit2.http.GET
import retrofit2.http.Query
import topplayersresponse.TopPlayersResponse

interface TopPlayersService {

    @GET("statisticGame/v1/game/topPlayers")
    suspend fun getTopPlayers(
        @Query("lng") language: String,
        @Query("gameId") gameId: String,
        @Query("fcountry") countryId: Int,
        @Query("tz") timeZone: Int,
    ): DataResponse<TopPlayersResponse>
}
