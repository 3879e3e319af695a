package requests

import com.google.gson.annotations.SerializedName

/** A plain bet of [sum] on account [accountId], with the bonus it is placed with. */
class BetRequest(
    @SerializedName("BetSum") val sum: Float,
    @SerializedName("BonusId") val bonusId: Long,
    @SerializedName("BonusType") val bonusType: Int,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("Lng") val language: String,
    @SerializedName("Whence") val whence: Int,
)
