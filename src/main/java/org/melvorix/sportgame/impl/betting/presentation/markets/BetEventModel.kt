package org.melvorix.sportgame.impl.betting.presentation.markets

/** A tapped bet of the markets list: its game ([eventId]), market type, group and own id. */
data class BetEventModel(
    val eventId: Long,
    val marketId: Long,
    val groupId: Long = 0L,
    val betId: Long,
    val betType: Int = 0,
)
