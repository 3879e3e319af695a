/*
 * Fetches a game's team statistic menu entries straight from the statistic repository, unchanged.
 */
package menuusecases

import menumodels.TeamStatisticMenuModel
import pm1.StatisticRepository

class TeamStatisticMenuUseCase(private val repository: StatisticRepository) {
    suspend operator fun invoke(gameId: Long): List<TeamStatisticMenuModel> = repository.getTeamStatisticMenu(gameId)
}
