package pm1

import kotlinx.coroutines.flow.Flow
import rm1.GameReferees

interface StatisticRepository {
    fun getRefereesList(gameId: Long): Flow<GameReferees>
}
