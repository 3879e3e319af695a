package com.melvorix.onexgames.features.common.repositories.factors

import com.google.gson.annotations.SerializedName

/** The smallest and largest bet a game takes in the account's currency. */
data class GameLimits(
    @SerializedName("MinBet") val minBet: Float,
    @SerializedName("MaxBet") val maxBet: Float,
)
