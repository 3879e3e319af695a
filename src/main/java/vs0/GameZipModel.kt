/*
 * Gson model of a game as the related-games call returns it, with nested Group and Bet types.
 * SportGameRelatedInteractor emits lists of it on each 15-second load.
 */
package vs0

import com.google.gson.annotations.SerializedName

/** A related game as the feed serves it, with its bet groups. */
class GameZipModel(
    @SerializedName("id") val id: Long,
    @SerializedName("sportId") val sportId: Long,
    @SerializedName("subSportId") val subSportId: Long,
    @SerializedName("champId") val champId: Long,
    @SerializedName("champName") val champName: String?,
    @SerializedName("live") val live: Boolean,
    @SerializedName("teamOne") val teamOne: String?,
    @SerializedName("teamTwo") val teamTwo: String?,
    @SerializedName("timeStart") val timeStart: Long,
    @SerializedName("score") val score: String?,
    @SerializedName("hasVideo") val hasVideo: Boolean,
    @SerializedName("favorite") val favorite: Boolean,
    @SerializedName("groups") val groups: List<Group>?,
) {
    /**
     * A named bet group; both its name and its bets may be absent.
     */
    class Group(
        @SerializedName("name") val name: String?,
        @SerializedName("bets") val bets: List<Bet>?,
    )

    /**
     * One bet. Its id, param and coef are primitives, so Gson leaves them at zero when the JSON
     * omits them.
     */
    class Bet(
        @SerializedName("id") val id: Long,
        @SerializedName("name") val name: String?,
        @SerializedName("param") val param: Double,
        @SerializedName("coef") val coef: Double,
    )
}
