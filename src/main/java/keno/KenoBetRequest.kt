package keno

import com.google.gson.annotations.SerializedName

/** A Keno bet: the numbers picked, the stake, and the account and bonus it is placed with. */
class KenoBetRequest(
    @SerializedName("Numbers") val numbers: List<Int>,
    @SerializedName("BetSum") val betSum: Float,
    @SerializedName("BonusId") val bonusId: Long,
    @SerializedName("BonusType") val bonusType: Int,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("Lng") val language: String,
    @SerializedName("Whence") val whence: Int,
)
