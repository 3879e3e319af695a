/*
 * Gives a game's referees as a Flow and its team-statistic menu through a suspend call.
 */
package pm1

import kotlinx.coroutines.flow.Flow
import menumodels.TeamStatisticMenuModel
import rm1.GameReferees

interface StatisticRepository {
    fun getRefereesList(gameId: Long): Flow<GameReferees>

    suspend fun getTeamStatisticMenu(gameId: Long): List<TeamStatisticMenuModel>
}
