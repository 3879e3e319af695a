package com.melvorix.onexgames.features.slots.threerow.westernslot

import com.google.gson.annotations.SerializedName

/**
 * A spin's outcome: the symbols in 3 rows of 5, the win lines it lit (1 to 9), the win, and the
 * account after the bet.
 */
class WesternSlotResult(
    @SerializedName("Combination") val combination: Array<IntArray>,
    @SerializedName("WinLines") val winLines: List<Int>,
    @SerializedName("WinSum") val winSum: Float,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("BalanceNew") val balanceNew: Double,
)
