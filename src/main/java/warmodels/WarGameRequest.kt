package warmodels

import com.google.gson.annotations.SerializedName

/** A War bet: the stake on the win, on the draw, and the account and bonus it is placed with. */
class WarGameRequest(
    @SerializedName("BetSum") val sum: Float,
    @SerializedName("DrawSum") val chance: Float,
    @SerializedName("Coefficient") val coefficient: Float,
    @SerializedName("BonusId") val bonusId: Long,
    @SerializedName("BonusType") val bonusType: Int,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("Lng") val language: String,
    @SerializedName("Whence") val whence: Int,
)
