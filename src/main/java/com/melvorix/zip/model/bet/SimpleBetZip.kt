package com.melvorix.zip.model.bet

import java.io.Serializable

/** One bet (an outcome at its coefficient) as the coupon keeps it. */
data class SimpleBetZip(
    val betId: Long = 0L,
    val name: String = "",
    val coef: Double = 0.0,
) : Serializable

/** The game a coupon bet is on. */
data class SingleBetGame(
    val gameId: Long = 0L,
    val title: String = "",
) : Serializable
