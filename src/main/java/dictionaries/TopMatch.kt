package dictionaries

import com.google.gson.annotations.SerializedName

/** A game the server puts at the top of the live or line lists; [timeStart] in Unix seconds. */
data class TopMatch(
    @SerializedName("id")
    val id: Long,
    @SerializedName("sportId")
    val sportId: Long,
    @SerializedName("teamOne")
    val teamOne: String,
    @SerializedName("teamTwo")
    val teamTwo: String,
    @SerializedName("timeStart")
    val timeStart: Long,
)
