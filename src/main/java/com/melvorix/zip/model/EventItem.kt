package com.melvorix.zip.model

import com.melvorix.zip.typestate.EnEventResultState

/** One event of a bet, as the bet's details list it. */
data class EventItem(
    val gameId: Long = 0L,
    val gameName: String = "",
    val betName: String = "",
    val coefficient: Double = 0.0,
    val resultState: EnEventResultState = EnEventResultState.NONE,
    val isLive: Boolean = false,
    val isFinished: Boolean = false,
    val sportId: Long = 0L,
    val mainGameId: Long = 0L,
    val subGameId: Long = 0L,
    val constId: Long = 0L,
    val champId: Long = 0L,
    val champName: String = "",
    val liveChampName: String = "",
    val tournamentName: String = "",
    val dateStart: Long = 0L,
    val teamOneId: Long = 0L,
    val team2Name: String = "",
    val teamOneImages: List<String> = emptyList(),
    val teamTwoImages: List<String> = emptyList(),
)
