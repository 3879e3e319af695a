package responses

import com.google.gson.annotations.SerializedName

/** A sport or a champ of a feed, with the count of its games; a champ also with what its row shows. */
class FeedItemResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("count") val count: Long,
    @SerializedName("sportId") val sportId: Long,
    /** The address of the champ's picture. */
    @SerializedName("image") val image: String? = null,
    @SerializedName("popular") val popular: Boolean = false,
    @SerializedName("new") val new: Boolean = false,
    @SerializedName("countryId") val countryId: Int = 0,
    @SerializedName("countryName") val countryName: String? = null,
    /** The champ's own champs (its groups or stages), listed under it. */
    @SerializedName("subChamps") val subChamps: List<FeedItemResponse>? = null,
)

class FeedGameResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("sportId") val sportId: Long,
    @SerializedName("champId") val champId: Long,
    @SerializedName("champName") val champName: String?,
    @SerializedName("teamOne") val teamOne: String?,
    @SerializedName("teamTwo") val teamTwo: String?,
    @SerializedName("timeStart") val timeStart: Long,
    @SerializedName("hasVideo") val hasVideo: Boolean,
    @SerializedName("groups") val groups: List<FeedBetGroupResponse>?,
    /** The running or final score, "1:0"; absent before the start. */
    @SerializedName("score") val score: String? = null,
    /** Each period's score of a live game scored by periods, "6-4, 3-2". */
    @SerializedName("periodScore") val periodScore: String? = null,
    /** A line game of more than two sides. */
    @SerializedName("multiTeam") val multiTeam: Boolean = false,
    /** The game's sub-games (corners, cards...), each a game of its own with its title. */
    @SerializedName("subGames") val subGames: List<FeedGameResponse>? = null,
    @SerializedName("title") val title: String? = null,
)

class FeedBetGroupResponse(
    @SerializedName("groupId") val groupId: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("bets") val bets: List<FeedBetResponse>?,
)

class FeedBetResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("param") val param: Double,
    @SerializedName("coef") val coef: Double,
    /** A bet the server takes none of at the moment. */
    @SerializedName("blocked") val blocked: Boolean = false,
    /** The sign of the coefficient's last change. */
    @SerializedName("changed") val changed: Int = 0,
)
