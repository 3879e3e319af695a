package com.melvorix.onexgames.features.moneywheel.models

import com.google.gson.annotations.SerializedName

/** A spin's outcome: the coefficient the wheel stops at, the win, and the account after the bet. */
class MoneyWheelPlayResponse(
    @SerializedName("WinPosition") private val winPosition: Int,
    @SerializedName("WinSum") val winSum: Float,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("BalanceNew") val balanceNew: Double,
) {
    fun winPosition(): Int = winPosition
}
