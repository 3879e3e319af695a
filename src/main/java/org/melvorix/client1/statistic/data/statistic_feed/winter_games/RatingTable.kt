/*
 * Holds one rating table, its competitor ratings plus title, tournament, id and season, filled
 * either by Gson through the serialized names or by hand from a JsonObject through the secondary
 * constructor.
 */
package org.melvorix.client1.statistic.data.statistic_feed.winter_games

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.melvorix.onexcore.data.network.gson.getString
import com.melvorix.onexcore.data.network.gson.parseList

class RatingTable(
    @SerializedName("CompetitorRatings") val competitorRatings: List<CompetitorRating> = mutableListOf(),
    @SerializedName("Title") val title: String = "",
    @SerializedName("TournId") val tournId: String = "",
    @SerializedName("Id") val id: String = "",
    @SerializedName("Season") val season: String = ""
) {

    constructor(obj: JsonObject) : this(
        obj.parseList("CompetitorRatings", ::CompetitorRating),
        obj.getString("Title"),
        obj.getString("TournId"),
        obj.getString("Id"),
        obj.getString("Season")
    )
}
