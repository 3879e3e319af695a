package com.melvorix.onexgames.features.sattamatka.models

import com.google.gson.annotations.SerializedName

/**
 * A played Satta Matka round: the numbers drawn for the player's cards ([resultNumbers]), the
 * winning numbers shown after them, and what the account holds after the bet.
 */
class SattaMatkaResult(
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("BalanceNew") val balanceNew: Double,
    @SerializedName("ResultNumbers") val resultNumbers: List<Int>,
    @SerializedName("WinningNumbers") val winningNumbers: List<Int>,
)
