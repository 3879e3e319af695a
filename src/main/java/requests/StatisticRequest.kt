package requests

import com.google.gson.annotations.SerializedName

/** Asks for a page of provably fair bets: the last [count] after [whence], for [accountId]. */
class StatisticRequest(
    @SerializedName("Token") val token: String,
    @SerializedName("Lng") val lang: String,
    @SerializedName("Count") val count: Int,
    @SerializedName("Whence") val whence: Int,
    @SerializedName("AccountId") val accountId: Long,
)
