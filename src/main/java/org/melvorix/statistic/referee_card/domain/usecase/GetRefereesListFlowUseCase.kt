/*
 * Narrows the repository's referee-list flow for one game to just its referees list, mapping each
 * upstream emission.
 */
package org.melvorix.statistic.referee_card.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pm1.StatisticRepository
import rm1.Referee

class GetRefereesListFlowUseCase(private val statisticRepository: StatisticRepository) {
    operator fun invoke(gameId: Long): Flow<List<Referee>> =
        statisticRepository.getRefereesList(gameId).map { it.referees }
}
