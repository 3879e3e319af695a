package models

import model.TotoItem

/**
 * A toto as the server sends it: the sum it is played for ([amount]), the payout [rate] of one
 * variant, and its games grouped by championship.
 */
class SearchQueryHandler(
    val amount: Double = 0.0,
    val rate: Double = 0.0,
    val items: List<TotoChamp> = emptyList(),
) {
    class TotoChamp(val games: List<TotoItem> = emptyList())
}
