/*
 * Declares the Retrofit call that fetches one page of a game's rating, and the Gson shapes of its
 * answer. Every filter travels as a query string, and limit and skip cut the items into pages. All
 * response fields are nullable, so whatever maps them must supply defaults.
 */
package ratingapi

import com.google.gson.annotations.SerializedName
import responsemodels.ErrorCodeResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface RatingStatisticService {
    /**
     * Paging works by count: limit 20 with skip 40 asks for items 41 to 60, the third page.
     */
    @GET("statisticGame/v1/rating")
    suspend fun getRating(
        @Query("gameId") gameId: Long,
        @Query("lng") lang: String,
        @Query("tz") timeZone: Int,
        @Query("fcountry") countryId: Int,
        @Query("group") group: String,
        @Query("season") season: String,
        @Query("date") date: String,
        @Query("discipline") discipline: String,
        @Query("age") age: String,
        @Query("tournamentType") tournamentType: String,
        @Query("limit") limit: Int,
        @Query("skip") skip: Int,
    ): ErrorCodeResponse<RatingResponse, Unit>
}

/**
 * The raw rating page as Gson fills it; any field may be null when the server leaves it out.
 */
class RatingResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("scoreVisible") val scoreVisible: Boolean?,
    @SerializedName("selectors") val selectors: List<Selector>?,
    @SerializedName("items") val items: List<Item>?,
) {
    /**
     * A filter: [type] is the number naming which filter it is, and [options] are its choices.
     */
    class Selector(@SerializedName("type") val type: Int?, @SerializedName("options") val options: List<Option>?)

    /**
     * One choice of a filter; [default] flags the option chosen by default.
     */
    class Option(
        @SerializedName("name") val name: String?,
        @SerializedName("value") val value: String?,
        @SerializedName("default") val default: Boolean?,
    )

    /** [scoreDiff] is the change since the previous rating: its sign says which way the score went. */
    class Item(
        @SerializedName("place") val place: Int?,
        @SerializedName("title") val title: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("score") val score: String?,
        @SerializedName("scoreDiff") val scoreDiff: Int?,
    )
}
