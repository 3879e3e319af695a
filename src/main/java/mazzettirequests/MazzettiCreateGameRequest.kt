package mazzettirequests

import com.google.gson.annotations.SerializedName

/** A Mazzetti bet: the staked cards, the account and bonus it is placed with. */
class MazzettiCreateGameRequest(
    @SerializedName("Cards") val cards: List<MazzettiCard>,
    @SerializedName("BetSum") val betSum: Float,
    @SerializedName("BonusId") val bonusId: Long,
    @SerializedName("BonusType") val bonusType: Int,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("Lng") val langId: String,
    @SerializedName("CountryId") val countryId: Int,
)
