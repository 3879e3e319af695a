/*
 * Implements TopPlayersRepository. It loads a game's top players on the IO dispatcher, takes
 * language, country and time zone from app settings, and maps the data field of the response into
 * a TopPlayersModel.
 */
package org.melvorix.statistic.top_players.data.repositories

import settings.AppSettingsManager
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.withContext
import topplayersmapper.TopPlayersModelMapper
import org.melvorix.statistic.top_players.data.datasources.StatisticTopPlayersRemoteDataSource
import topplayersmodel.TopPlayersModel

class StatisticTopPlayersRepositoryImpl(
    private val dispatchers: CoroutineDispatchers,
    private val statisticTopPlayersRemoteDataSource: StatisticTopPlayersRemoteDataSource,
    private val topPlayersModelMapper: TopPlayersModelMapper,
    private val appSettingsManager: AppSettingsManager
) : TopPlayersRepository {

    override suspend fun getTopPlayers(
        gameId: Long
    ): TopPlayersModel = withContext(dispatchers.io()) {
        // Settings are read on every call, so a changed language or country applies to the next
        // request.
        val topPlayers = statisticTopPlayersRemoteDataSource.loadTopPlayers(
            gameId = gameId,
            lang = appSettingsManager.getLang(),
            countryId = appSettingsManager.getCountryId(),
            timeZone = appSettingsManager.timeZone()
        ).data

        // Only the response's data field is passed on; the rest of the DataResponse is dropped.
        return@withContext topPlayersModelMapper.map(
            topPlayers
        )
    }

}
