package com.melvorix.onexgames.features.luckycard.models

import cards.GameCard
import com.google.gson.annotations.SerializedName

/** A lucky card round as the server plays it: the card drawn, what was won and the account's balance after it. */
class LuckyCardResponse(
    @SerializedName("Card") private val card: GameCard,
    @SerializedName("WinSum") val winSum: Float,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("BalanceNew") val balanceNew: Double,
) {
    fun card(): GameCard = card
}
