package models

import com.google.gson.annotations.SerializedName

/** One toss as the server plays it: the side the coin shows, what was won and the account's balance after it. */
class HeadsOrTailsPlay(
    @SerializedName("IsHead") val isHead: Boolean,
    @SerializedName("WinSum") val winSum: Double,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("BalanceNew") val balanceNew: Double,
)
