package responsemodels

import com.google.gson.annotations.SerializedName

/** A page of provably fair bets, as the statistic tables list them. */
class StatisticResponse(
    @SerializedName("Bets") val bets: List<Bet>? = null,
) {
    class Bet(
        @SerializedName("UserId") val userId: Long = 0,
        @SerializedName("BetSum") val betSum: Double = 0.0,
        @SerializedName("WinSum") val winSum: Double = 0.0,
        @SerializedName("Coefficient") val coefficient: Double = 0.0,
    )
}
