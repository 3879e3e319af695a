package com.melvorix.onexgames.features.hotdice.models.response

import com.google.gson.annotations.SerializedName

/** Where a Hot Dice round stands: a move still to make, or ended won or lost. */
enum class HotDiceStateGame {
    @SerializedName("1") ACTIVE,
    @SerializedName("2") WIN,
    @SerializedName("3") LOSE,
}
