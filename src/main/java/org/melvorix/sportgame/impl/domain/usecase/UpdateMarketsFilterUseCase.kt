package org.melvorix.sportgame.impl.domain.usecase

import ni1.TrackedMarket
import org.melvorix.sportgame.impl.domain.repositories.MarketsFilterRepository

/** Saves the pinned markets in the order the user dragged them to. */
class UpdateMarketsFilterUseCase(private val marketsFilterRepository: MarketsFilterRepository) {
    suspend operator fun invoke(filters: List<TrackedMarket>) = marketsFilterRepository.saveFilters(filters)
}
