/*
 * Retrofit suspend calls of the statistic API for a game's referees and its team statistic menu.
 * Both take the game id, language and country, and return an ErrorCodeResponse whose second type
 * is Unit.
 */
package statisticapi

import com.google.gson.annotations.SerializedName
import responsemodels.ErrorCodeResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface StatisticService {
    @GET("statisticGame/v1/game/referees")
    suspend fun getReferees(
        @Query("gameId") gameId: Long,
        @Query("lng") lang: String,
        @Query("fcountry") countryId: Int,
    ): ErrorCodeResponse<RefereesResponse, Unit>

    @GET("statisticGame/v1/team/menu")
    suspend fun getTeamStatisticMenu(
        @Query("gameId") gameId: Long,
        @Query("lng") lang: String,
        @Query("fcountry") countryId: Int,
    ): ErrorCodeResponse<TeamStatisticMenuResponse, Unit>
}

/**
 * Gson leaves any of these fields null when the JSON lacks them, so readers must supply defaults.
 */
class TeamStatisticMenuResponse(@SerializedName("menu") val menu: List<Item>?) {
    class Item(@SerializedName("type") val type: Int?, @SerializedName("title") val title: String?)
}

class RefereesResponse(@SerializedName("referees") val referees: List<Referee>?) {
    class Referee(
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("image") val image: String?,
    )
}
