/*
 * Gson model of a referee's per-tournament table, read straight from the JSON keys named below;
 * RefereeTourResponse.map turns it into RefereeStatisticResponse.
 */
package tourresponses

import com.google.gson.annotations.SerializedName

/** The server's referee-by-tournaments answer; every field may be missing. */
class RefereeTourResponse(@SerializedName("items") val items: List<Item>?) {

    /**
     * One table row for a team; map reads any absent count here as zero and an absent team name as
     * empty.
     */
    class Item(
        @SerializedName("team") val team: Team?,
        @SerializedName("matches") val matches: Int?,
        @SerializedName("wins") val wins: Int?,
        @SerializedName("draws") val draws: Int?,
        @SerializedName("losses") val losses: Int?,
        @SerializedName("penalties") val penalties: Int?,
        @SerializedName("goals") val goals: Int?,
        @SerializedName("yellowCards") val yellowCards: Int?,
        @SerializedName("assists") val assists: Int?,
        @SerializedName("redCards") val redCards: Int?
    )

    class Team(@SerializedName("name") val name: String?)
}
