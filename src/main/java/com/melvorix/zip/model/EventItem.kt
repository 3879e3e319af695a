package com.melvorix.zip.model

import com.melvorix.zip.typestate.EnEventResultState

/** One event of a bet, as the bet's details list it. */
data class EventItem(
    val gameId: Long = 0L,
    val gameName: String = "",
    val betName: String = "",
    val coefficient: Double = 0.0,
    val resultState: EnEventResultState = EnEventResultState.NONE,
)
