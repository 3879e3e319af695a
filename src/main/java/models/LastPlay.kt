package models

import com.google.gson.annotations.SerializedName

/**
 * A rock-paper-scissors round as the server plays it: the opponent's hand, the outcome
 * ([getGameState] 2 a win, 3 a loss, else a draw), what was won and the balance after the round.
 */
class LastPlay(
    @SerializedName("OpponentChoice") val opponentChoice: Int,
    @SerializedName("GameState") private val gameState: Int,
    @SerializedName("WinSum") private val winSum: Float,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("BalanceNew") val balanceNew: Double,
) {
    fun getGameState(): Int = gameState

    fun getWinSum(): Float = winSum
}
