/*
 * Loads team characteristics for one game. It builds request parameters from the game id and the
 * current language, whence and country id taken from app settings. It sends them to the remote
 * data source, unwraps the response with extractValue and maps the result into the domain model.
 */
package org.melvorix.statistic.team_characterstic_statistic.data.repository

import settings.AppSettingsManager
import dispatchers.CoroutineDispatchers
import it1.TeamsCharacteristicsRemoteDataSource
import jt1.TeamsCharacteristicsModelMapper
import kotlinx.coroutines.withContext
import mt1.TeamsCharacteristicsModel
import nt1.TeamsCharacteristicsRepository
import yp1.ParamsMapper

class TeamsCharacteristicsRepositoryImpl(
    private val teamsCharacteristicsRemoteDataSource: TeamsCharacteristicsRemoteDataSource,
    private val appSettingsManager: AppSettingsManager,
    private val paramsMapper: ParamsMapper,
    private val teamsCharacteristicsModelMapper: TeamsCharacteristicsModelMapper,
    private val dispatchers: CoroutineDispatchers
) : TeamsCharacteristicsRepository {
    override suspend fun getTeamsCharacteristics(gameId: Long): TeamsCharacteristicsModel {
        // The network call and the settings reads run on the IO dispatcher. withContext then
        // returns the mapped model to the caller's coroutine context.
        return withContext(dispatchers.io) {
            teamsCharacteristicsModelMapper.map(
                teamsCharacteristicsRemoteDataSource.getTeamsCharacteristics(
                    paramsMapper.map(
                        gameId = gameId,
                        language = appSettingsManager.getLang(),
                        whence = appSettingsManager.getWhence(),
                        countryId = appSettingsManager.getCountryId()
                    )
                ).extractValue()
            )
        }
    }
}
