package pandoraslots

import com.google.gson.annotations.SerializedName

/**
 * A Pandora slots move on account [balanceId]: a new round's bet of [betSum] on [lines] lines, or a
 * step of the round [accountId] (0 for a new one).
 */
class PandoraSlotsRequest(
    @SerializedName("BalanceId") val balanceId: Long,
    @SerializedName("AccountId") val accountId: Int,
    @SerializedName("BetSum") val betSum: Float,
    @SerializedName("Lines") val lines: Int,
    @SerializedName("Lng") val language: String,
    @SerializedName("Whence") val whence: Int,
)
