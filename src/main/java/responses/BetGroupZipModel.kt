package responses

import com.google.gson.annotations.SerializedName

/** One express of the day as the server sends it: its bets, each named by group and event ids. */
class BetGroupZipModel(
    @SerializedName("id") val id: Long,
    @SerializedName("coef") val coef: Double,
    @SerializedName("bets") val bets: List<BetZipModel>?,
)

class BetZipModel(
    @SerializedName("gameId") val gameId: Long,
    @SerializedName("constId") val constId: Long,
    @SerializedName("sportId") val sportId: Long,
    @SerializedName("champName") val champName: String?,
    @SerializedName("teamOne") val teamOne: String?,
    @SerializedName("teamTwo") val teamTwo: String?,
    @SerializedName("timeStart") val timeStart: Long,
    @SerializedName("groupId") val groupId: Long,
    @SerializedName("eventId") val eventId: Long,
    @SerializedName("param") val param: Double,
    @SerializedName("coef") val coef: Double,
)
