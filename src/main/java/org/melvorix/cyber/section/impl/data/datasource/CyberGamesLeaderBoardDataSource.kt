/*
 * Requests a leaderboard slice from CyberGamesApi, passing both bounds unchanged. It returns the
 * raw ErrorCodeResponse, which the caller unwraps.
 */
package org.melvorix.cyber.section.impl.data.datasource

import leaderboard.LeaderBoardResponse
import network.ServiceGenerator
import com.melvorix.onexcore.data.errors.ErrorsCode
import responsemodels.ErrorCodeResponse
import service.CyberGamesApi

class CyberGamesLeaderBoardDataSource(serviceGenerator: ServiceGenerator) {
    /**
     * This is a lambda, not a stored service, so each invoke asks serviceGenerator for the
     * CyberGamesApi service again.
     */
    private val api = {
        serviceGenerator.getService(CyberGamesApi::class)
    }

    suspend fun getLeaderBoard(
        fromAmount: Long,
        toAmount: Long
    ): ErrorCodeResponse<LeaderBoardResponse, ErrorsCode> {
        return api.invoke().getLeaderBoard(fromAmount, toAmount)
    }
}
