package com.melvorix.onexgames.features.spinandwin.models

import com.google.gson.annotations.SerializedName
import org.melvorix.spin_and_win.domain.model.SpinAndWinBetType

/** One of the player's bets: [sum] on the wheel's sectors of [type]. */
data class SpinAndWinBet(
    @SerializedName("Type") val type: SpinAndWinBetType,
    @SerializedName("Sum") val sum: Float,
)
