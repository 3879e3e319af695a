package leaderboard

import com.google.gson.annotations.SerializedName

/** The cyber teams ranked by their prize money, from the requested rank to the last one asked. */
class LeaderBoardResponse(
    @SerializedName("teams") val teams: List<Team>?,
) {
    class Team(
        @SerializedName("name") val name: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("prize") val prize: Double?,
    )
}
