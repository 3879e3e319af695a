/*
 * Turns the repository's stream of current market groups into a stream of Market lists, keeping
 * only each group's id and name.
 */
package org.melvorix.sportgame.impl.game_screen.domain.usecase

import markets.Market
import org.melvorix.sportgame.impl.domain.repositories.MarketsRepository
import org.melvorix.sportgame.impl.domain.usecase.CurrentMarketsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CurrentMarketsUseCaseImpl(
    private val marketsRepository: MarketsRepository,
) : CurrentMarketsUseCase {
    /**
     * Each emitted list has one Market per group, in the repository's order.
     */
    override fun invoke(): Flow<List<Market>> {
        // Each repository emission becomes the list of its market groups.
        return marketsRepository.observeCurrentMarkets().map { groups -> groups.map { Market(it.marketGroupId, it.name) } }
    }
}
