/*
 * Fetches a referee's card from the statistic service. The data source asks ServiceGenerator for
 * the Retrofit service on each call and passes its four arguments straight through as query
 * parameters. The answer comes wrapped in ErrorCodeResponse. Every field of the card and of its
 * menu items may be null, so the code that reads them has to supply defaults.
 */
package hr1

import com.google.gson.annotations.SerializedName
import network.ServiceGenerator
import responsemodels.ErrorCodeResponse
import retrofit2.http.GET
import retrofit2.http.Query

class PlayerMenuRemoteDataSource(private val serviceGenerator: ServiceGenerator) {

    suspend fun getRefereeCard(refereeId: String, lang: String, countryId: Int, timeZone: Int) =
        serviceGenerator.getService<PlayerMenuService>().getRefereeCard(refereeId, lang, countryId, timeZone)
}

interface PlayerMenuService {
    @GET("statisticGame/v1/referee/card")
    suspend fun getRefereeCard(
        @Query("id") refereeId: String,
        @Query("lng") lang: String,
        @Query("fcountry") countryId: Int,
        @Query("tz") timeZone: Int
    ): ErrorCodeResponse<RefereeCardResponse, Unit>
}

class RefereeCardResponse(
    @SerializedName("name") val name: String?,
    @SerializedName("image") val imageUrl: String?,
    @SerializedName("countryName") val countryName: String?,
    @SerializedName("countryCode") val countryCode: String?,
    @SerializedName("age") val age: Int?,
    @SerializedName("birthDate") val birthDate: Long?,
    @SerializedName("type") val refereeType: String?,
    @SerializedName("menu") val menu: List<MenuItem>?
) {
    class MenuItem(@SerializedName("type") val type: Int?, @SerializedName("title") val title: String?)
}
