package org.melvorix.market_statistic.api.presentation

/** The game whose market graphs are asked for. */
data class MarketStatisticParams(val gameId: Long, val live: Boolean)
