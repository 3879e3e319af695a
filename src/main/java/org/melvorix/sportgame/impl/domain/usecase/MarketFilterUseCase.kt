package org.melvorix.sportgame.impl.domain.usecase

import kotlinx.coroutines.flow.Flow
import ni1.TrackedMarket
import org.melvorix.sportgame.impl.domain.repositories.MarketsFilterRepository

/** The user's market settings, again after each change. */
class MarketFilterUseCase(private val marketsFilterRepository: MarketsFilterRepository) {
    operator fun invoke(): Flow<List<TrackedMarket>> = marketsFilterRepository.observeFilters()
}
