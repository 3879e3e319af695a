package org.melvorix.sportgame.impl.domain.usecase

import org.melvorix.sportgame.impl.domain.repositories.MarketsFilterRepository

/** Shows every hidden market again; the pinned ones stay pinned. */
class ShowAllMarketsUseCase(private val marketsFilterRepository: MarketsFilterRepository) {
    suspend operator fun invoke() {
        marketsFilterRepository.getFilters()
            .filter { it.tracked && !it.pinned }
            .forEach { marketsFilterRepository.deleteFilter(it.marketGroupId) }
    }
}
