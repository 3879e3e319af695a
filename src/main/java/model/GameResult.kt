package model

import com.google.gson.annotations.SerializedName

/**
 * A round of the pick games (balls, boxes or gifts) as the server keeps it: the picks made so far
 * ([usedBalls], numbered from one for the boxes), the gifts laid out, and once the round is over
 * what it paid and the account's balance after it. [state] is 1 while the round goes on, 2 when it
 * is won and 3 when it is lost.
 */
class GameResult(
    @SerializedName("GameId") val gameId: Int = 0,
    @SerializedName("State") val state: Int = 0,
    @SerializedName("UsedBalls") val usedBalls: List<Int> = emptyList(),
    @SerializedName("Gifts") val gifts: List<Int> = emptyList(),
    @SerializedName("WinBox") val winBox: Int = 0,
    @SerializedName("Coefficient") val coefficient: Float = 0f,
    @SerializedName("WinSum") val winSum: Float = 0f,
    @SerializedName("BetSum") val betSum: Float = 0f,
    @SerializedName("AccountId") val accountId: Long = 0,
    @SerializedName("BalanceNew") val newBalance: Double = 0.0,
) {
    fun isGoingOn(): Boolean = state == 1

    fun isWon(): Boolean = state == 2
}
