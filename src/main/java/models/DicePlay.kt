package models

import com.google.gson.annotations.SerializedName

/**
 * One dice round as the server plays it: both hands, the outcome ([resultCode] 2 a win, 3 a draw,
 * else a loss), what was won and the account's balance after the round.
 */
class DicePlay(
    @SerializedName("PlayerDice") val playerDice: List<Int>?,
    @SerializedName("DealerDice") val dealerDice: List<Int>?,
    @SerializedName("ResultCode") val resultCode: Int,
    @SerializedName("WinSum") val winAmount: Double,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("BalanceNew") val balanceNew: Double,
)
