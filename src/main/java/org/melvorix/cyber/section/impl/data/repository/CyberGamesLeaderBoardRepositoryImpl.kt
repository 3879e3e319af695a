/*
 * Loads a leaderboard range through CyberGamesLeaderBoardDataSource and converts the response into
 * a LeaderBoardModel.
 */
package org.melvorix.cyber.section.impl.data.repository

import converter.toLeaderBoardModel
import domain.CyberGamesLeaderBoardRepository
import model.LeaderBoardModel
import org.melvorix.cyber.section.impl.data.datasource.CyberGamesLeaderBoardDataSource

class CyberGamesLeaderBoardRepositoryImpl(
    private val remoteDataSource: CyberGamesLeaderBoardDataSource
) : CyberGamesLeaderBoardRepository {

    override suspend fun getCyberSportLeaderBoard(
        fromAmount: Long,
        toAmount: Long
    ): LeaderBoardModel {
        val response = remoteDataSource.getLeaderBoard(
            fromAmount,
            toAmount
        )

        // extractValue unwraps the response body, and toAmount is also passed to the converter
        // together with it.
        return toLeaderBoardModel(response.extractValue(), toAmount)
    }
}
