package org.melvorix.statistic.referee_team.data

import kotlinx.coroutines.withContext
import refereeteamdomain.RefereeTeamRepository
import refereeteammapper.RefereeTeamStatisticMapper
import refereeteammodel.RefereeTeamStatisticResponse
import settings.AppSettingsManager
import dispatchers.CoroutineDispatchers

class RefereeTeamRepositoryImpl(
    private val dispatchers: CoroutineDispatchers,
    private val remoteDataSource: RefereeTeamRemoteDataSource,
    private val appSettingsManager: AppSettingsManager
) : RefereeTeamRepository {

    /**
     * Language, sport and country are read from the app settings on each call, so a request always
     * uses the current settings. Both the fetch and the mapping run on the IO dispatcher.
     */
    override suspend fun getRefereeStatisticByTeams(refereeId: String): RefereeTeamStatisticResponse = withContext(dispatchers.io) {
        val response = remoteDataSource.fetchStatistics(
            refereeId = refereeId,
            lng = appSettingsManager.language(),
            sportId = appSettingsManager.sportId(),
            countryId = appSettingsManager.countryId()
        ).value
        RefereeTeamStatisticMapper.map(response)
    }
}
