package com.melvorix.onexgames.features.scratchcard.models.results

import com.google.gson.annotations.SerializedName

/**
 * A scratch card as the server deals it: the symbols under its cells, the coefficients a line of
 * like symbols pays, what the card won and the account's balance after it.
 */
class ScratchCardResult(
    @SerializedName("Field") val field: List<Int>,
    @SerializedName("Coefs") val coeffs: List<Int>,
    @SerializedName("WinSum") val winSum: Double,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("BalanceNew") val balanceNew: Double,
)
