/*
 * Gson shapes of the referee-by-teams answer: labelled items and rows of per-player counts, which
 * RefereeTeamStatisticMapper turns into the screen's model.
 */
package refereeteamresponse

import com.google.gson.annotations.SerializedName

/** The server's referee-by-teams answer; every field may be missing. */
class RefereeTeamStatistic(
    @SerializedName("items") val items: List<Item>?,
    @SerializedName("statistics") val statistics: List<Statistic>?
) {
    /**
     * A labelled entry; [title] and [value] both arrive as text.
     */
    class Item(
        @SerializedName("id") val id: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("value") val value: String?
    )

    /**
     * One row of counts for the player [playerId], all whole numbers.
     */
    class Statistic(
        @SerializedName("playerId") val playerId: String?,
        @SerializedName("matches") val matches: Int?,
        @SerializedName("minutes") val minutes: Int?,
        @SerializedName("goals") val goals: Int?,
        @SerializedName("assists") val assists: Int?,
        @SerializedName("yellowCards") val yellowCards: Int?,
        @SerializedName("shots") val shots: Int?,
        @SerializedName("passes") val passes: Int?,
        @SerializedName("tackles") val tackles: Int?,
        @SerializedName("fouls") val fouls: Int?,
        @SerializedName("penalties") val penalties: Int?,
        @SerializedName("redCards") val redCards: Int?,
        @SerializedName("offsides") val offsides: Int?,
        @SerializedName("saves") val saves: Int?
    )
}
