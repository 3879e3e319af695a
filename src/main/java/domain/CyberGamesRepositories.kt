/*
 * Suspending sources for the cyber section: popular or all disciplines by sport and country, and a
 * leader board.
 */
package domain

import entity.DisciplineModel
import model.LeaderBoardModel

interface CyberGamesPopularRepository {
    suspend fun getCyberSportPopular(sportName: Int, countryId: Int): List<DisciplineModel>
    suspend fun getCyberSportAllDisciplines(sportName: Int, countryId: Int): List<DisciplineModel>
}

interface CyberGamesLeaderBoardRepository {
    suspend fun getCyberSportLeaderBoard(fromAmount: Long, toAmount: Long): LeaderBoardModel
}
