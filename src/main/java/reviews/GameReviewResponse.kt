package reviews

import com.google.gson.annotations.SerializedName

/** One event of a game's review as the server sends it; any field may be missing. */
class GameReviewResponse(
    @SerializedName("Time") val time: Int?,
    @SerializedName("Player") val playerName: String?,
    @SerializedName("Type") val type: Int?,
    @SerializedName("Team") val team: Int?,
)
