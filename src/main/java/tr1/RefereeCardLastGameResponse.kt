/*
 * Gson model of a referee's last games, each with a tournament, a start time and two teams. Every
 * field is nullable, and toRefereeCardLastGameModel fills the gaps.
 */
package tr1

import com.google.gson.annotations.SerializedName

class RefereeCardLastGameResponse(
    @SerializedName("games") val games: List<Game>?,
) {
    /**
     * The JSON keys team1 and team2 fill firstTeam and secondTeam.
     */
    class Game(
        @SerializedName("tournament") val tournament: String?,
        @SerializedName("dateStart") val dateStart: Long?,
        @SerializedName("team1") val firstTeam: Team?,
        @SerializedName("team2") val secondTeam: Team?,
    )

    class Team(
        @SerializedName("title") val title: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("score") val score: Int?,
        @SerializedName("redCards") val redCards: Int?,
        @SerializedName("yellowCards") val yellowCards: Int?,
        @SerializedName("penalties") val penalties: Int?,
    )
}
