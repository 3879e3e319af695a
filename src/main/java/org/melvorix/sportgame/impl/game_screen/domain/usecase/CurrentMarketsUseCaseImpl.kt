package org.melvorix.sportgame.impl.game_screen.domain.usecase

import markets.Market
import repository.MarketsRepository
import org.melvorix.sportgame.impl.domain.usecase.CurrentMarketsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CurrentMarketsUseCaseImpl(
    private val marketsRepository: MarketsRepository,
) : CurrentMarketsUseCase {
    override fun invoke(): Flow<List<Market>> {
        // Each repository emission becomes one list holding only its marketsChoose entries.
        return marketsRepository.marketsFlow().map { it.marketsChoose }
    }
}
