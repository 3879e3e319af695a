package cards

import com.google.gson.annotations.SerializedName

/** A playing card dealt by a card game's server. */
data class GameCard(
    @SerializedName("Suit") val suit: Int = 0,
    @SerializedName("Value") val value: Int = 0,
)
