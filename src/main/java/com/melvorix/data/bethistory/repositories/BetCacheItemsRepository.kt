package com.melvorix.data.bethistory.repositories

import repositories.HistoryItemResponse

/** The auto bets as the server last listed them ([AutoBetHistoryRepositoryImpl] keeps each list it gets). */
class BetCacheItemsRepository {

    private val items = mutableListOf<HistoryItemResponse>()

    fun cacheItems(items: List<HistoryItemResponse>) {
        this.items.clear()
        this.items.addAll(items)
    }
}
