/*
 * Fetches a game's top players from the remote TopPlayersService. The service comes from a lambda,
 * so getService is called again on every loadTopPlayers call rather than once at construction.
 */
package org.melvorix.statistic.top_players.data.datasources

import response.DataResponse
import topplayersservice.TopPlayersService
import topplayersresponse.TopPlayersResponse
import network.ServiceGenerator

class StatisticTopPlayersRemoteDataSource(serviceGenerator: ServiceGenerator) {
    private val service: () -> TopPlayersService = {
        serviceGenerator.getService<TopPlayersService>()
    }

    suspend fun loadTopPlayers(
        gameId: Long,
        lang: String,
        countryId: Int,
        timeZone: Int,
    ): DataResponse<TopPlayersResponse> {
        // The service takes gameId as a string, so the Long is converted here.
        return service().getTopPlayers(
            language = lang,
            gameId = gameId.toString(),
            countryId = countryId,
            timeZone = timeZone
        )
    }
}
