/*
 * Reports whether a live game has no sub-games and no market groups, emitting only changes after
 * the initial result.
 */
package org.melvorix.sportgame.impl.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import org.melvorix.sportgame.impl.domain.repositories.MarketsRepository

class GetMarketsIsEmptyUseCase(
    private val marketsRepository: MarketsRepository
) {
    /**
     * combine waits for both repository flows to emit; drop(1) discards the first distinct value,
     * so false, false, true yields just true.
     */
    operator fun invoke(gameId: Long): Flow<Boolean> = combine(
        marketsRepository.gameDetails(),
        marketsRepository.markets(gameId)
    ) { gameDetails, marketGroups ->
        gameDetails.subGames.isEmpty() && marketGroups.isEmpty() && gameDetails.live
    }.distinctUntilChanged()
        .drop(1)
}
