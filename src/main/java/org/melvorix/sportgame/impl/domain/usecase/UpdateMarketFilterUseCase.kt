package org.melvorix.sportgame.impl.domain.usecase

import ni1.TrackedMarket
import org.melvorix.sportgame.impl.domain.repositories.MarketsFilterRepository

/**
 * Sets one market as the user chose; a market neither pinned nor hidden needs no setting, so
 * unpinning or showing one drops its setting.
 */
class UpdateMarketFilterUseCase(private val marketsFilterRepository: MarketsFilterRepository) {
    suspend operator fun invoke(filter: TrackedMarket) {
        if (filter.pinned || filter.tracked) {
            marketsFilterRepository.saveFilters(listOf(filter))
        } else {
            marketsFilterRepository.deleteFilter(filter.marketGroupId)
        }
    }
}
