package sj1

import ni1.MarketGroup

/** The game's markets as the betting container shows them. */
sealed interface ObserveMarketsResult {
    /** The server sends no markets for the game. */
    object Empty : ObserveMarketsResult

    data class Content(val marketsGroupList: List<MarketGroup>, val trackedMarketSize: Long) : ObserveMarketsResult

    /** Every group the game has is hidden by the user. */
    data class NoMarkets(val trackedMarketSize: Long) : ObserveMarketsResult
}
