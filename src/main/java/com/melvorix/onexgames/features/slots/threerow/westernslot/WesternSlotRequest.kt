package com.melvorix.onexgames.features.slots.threerow.westernslot

import com.google.gson.annotations.SerializedName

/** A spin of [lines] win lines at [sum] each, on account [accountId]. */
class WesternSlotRequest(
    @SerializedName("Lines") val lines: List<Int>,
    @SerializedName("Type") val type: Int,
    @SerializedName("BetSum") val sum: Float,
    @SerializedName("BonusId") val bonusId: Long,
    @SerializedName("BonusType") val bonusType: Int,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("Lng") val language: String,
    @SerializedName("Whence") val whence: Int,
)
