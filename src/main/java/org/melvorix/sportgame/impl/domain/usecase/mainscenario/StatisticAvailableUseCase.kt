/*
 * Asks the statistic repository, on the IO dispatcher, whether a game has statistics, and turns
 * the answer into an Available or Unavailable StatisticAvailability.
 */
package org.melvorix.sportgame.impl.domain.usecase.mainscenario

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import repositories.GameStatisticRepositoryProvider
import scenario.ScenarioRequest

class StatisticAvailableUseCase(
    private val gameStatisticRepositoryProvider: GameStatisticRepositoryProvider
) {
    suspend operator fun invoke(gameId: Long): ScenarioRequest.StatisticAvailability {
        return withContext(Dispatchers.IO) {
            // awaitFirst suspends until the Rx source emits; if the source completes empty it
            // throws NoSuchElementException, which leaves invoke.
            val isHasStat = gameStatisticRepositoryProvider.isStatisticAvailable(gameId)
                .awaitFirst()

            if (isHasStat) {
                ScenarioRequest.StatisticAvailability.Available
            } else {
                ScenarioRequest.StatisticAvailability.Unavailable
            }
        }
    }
}
