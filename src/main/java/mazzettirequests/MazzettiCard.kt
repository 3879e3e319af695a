package mazzettirequests

import cards.GameCard
import com.google.gson.annotations.SerializedName

/** A card the player stakes on in a Mazzetti bet, with the sum put on it. */
class MazzettiCard(
    @SerializedName("Card") val card: GameCard,
    @SerializedName("BetSum") val betSum: Float,
)
