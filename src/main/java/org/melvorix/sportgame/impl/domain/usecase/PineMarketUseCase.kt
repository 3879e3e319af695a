package org.melvorix.sportgame.impl.domain.usecase

import ni1.TrackedMarket
import org.melvorix.sportgame.impl.domain.repositories.MarketsFilterRepository

/** Pins a market after those pinned before it (shown again if it was hidden). */
class PineMarketUseCase(private val marketsFilterRepository: MarketsFilterRepository) {
    suspend operator fun invoke(filter: TrackedMarket) {
        val next = marketsFilterRepository.getFilters().filter { it.pinned }.maxOfOrNull { it.position + 1 } ?: 0
        marketsFilterRepository.saveFilters(listOf(filter.copy(position = next, pinned = true, tracked = false)))
    }
}
