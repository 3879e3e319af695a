package fs

import com.google.gson.annotations.SerializedName

/** The server's resident game: the running game, if any, and what the last one won. */
class ResidentResponse(
    @SerializedName("AccountId") val accountId: Long = 0,
    @SerializedName("BalanceNew") val balanceNew: Double = 0.0,
    @SerializedName("BetSum") val betSum: Float = 0f,
    @SerializedName("Game") val game: Game? = null,
    @SerializedName("WinInfo") val winInfo: WinInfo? = null,
) {

    /** The game in play: its id for the next request and the step it has reached. */
    class Game(
        @SerializedName("GameId") val gameId: String = "",
        @SerializedName("Step") val step: Int = 0,
    )

    class WinInfo(
        @SerializedName("WinSum") val winSum: Float = 0f,
    )
}
