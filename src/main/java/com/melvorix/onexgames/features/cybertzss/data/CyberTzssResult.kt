package com.melvorix.onexgames.features.cybertzss.data

import com.google.gson.annotations.SerializedName

/** A spin as the server plays it: what it paid ([winSum], 0 for a loss) and the account's balance after it. */
class CyberTzssResult(
    @SerializedName("WinSum") val winSum: Double,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("BalanceNew") val balanceNew: Double,
)
