/*
 * The shape Gson reads for one game on its screen: teams, score, start, live flag and sub games.
 * Every field is nullable, so readers must supply their own default when the feed omits a value.
 */
package org.melvorix.sportgame.impl.data.models

import com.google.gson.annotations.SerializedName

/** A game as the feed sends it for its own screen. */
class GameDetailsResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("sportId") val sportId: Long?,
    @SerializedName("champName") val champName: String?,
    @SerializedName("teamOne") val teamOne: String?,
    @SerializedName("teamTwo") val teamTwo: String?,
    @SerializedName("score") val score: String?,
    @SerializedName("timeStart") val timeStart: Long?,
    @SerializedName("live") val live: Boolean?,
    @SerializedName("subGames") val subGames: List<SubGameResponse>?,
    @SerializedName("champId") val champId: Long? = null,
    @SerializedName("teamOneId") val teamOneId: Long? = null,
    @SerializedName("teamTwoId") val teamTwoId: Long? = null,
    @SerializedName("teamOneImages") val teamOneImages: List<String>? = null,
    @SerializedName("teamTwoImages") val teamTwoImages: List<String>? = null,
) {
    /**
     * One sub game of the game: its id and the title it is listed under. Either may be null.
     */
    class SubGameResponse(
        @SerializedName("id") val id: Long?,
        @SerializedName("title") val title: String?
    )
}
