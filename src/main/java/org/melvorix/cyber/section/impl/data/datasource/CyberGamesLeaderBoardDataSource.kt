package org.melvorix.cyber.section.impl.data.datasource

import leaderboard.LeaderBoardResponse
import network.ServiceGenerator
import response.DataResponse
import service.CyberGamesApi

class CyberGamesLeaderBoardDataSource(serviceGenerator: ServiceGenerator) {
    /**
     * A lambda, so getService runs on each request rather than once at construction.
     */
    private val api = {
        serviceGenerator.getService(CyberGamesApi::class)
    }

    suspend fun getLeaderBoard(
        fromAmount: Long,
        toAmount: Long
    ): DataResponse<LeaderBoardResponse> {
        return api.invoke().getLeaderBoard(fromAmount, toAmount)
    }
}
