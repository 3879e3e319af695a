package org.melvorix.statistic.referee_team.data

import kotlinx.coroutines.withContext
import refereeteamdomain.RefereeTeamRepository
import refereeteammapper.RefereeTeamStatisticMapper
import teammodels.RefereeTeamStatisticResponse
import settings.AppSettingsManager
import dispatchers.CoroutineDispatchers

class RefereeTeamRepositoryImpl(
    private val dispatchers: CoroutineDispatchers,
    private val remoteDataSource: RefereeTeamRemoteDataSource,
    private val appSettingsManager: AppSettingsManager,
    private val sportId: Int
) : RefereeTeamRepository {

    /**
     * Language and country are read from the app settings on each call, so a request always uses
     * the current settings; the settings hold no sport, so the sport is the referee's, given by the
     * one who builds this repository. Both the fetch and the mapping run on the IO dispatcher.
     */
    override suspend fun getRefereeStatisticByTeams(refereeId: String): RefereeTeamStatisticResponse = withContext(dispatchers.io()) {
        val response = remoteDataSource.fetchStatistics(
            refereeId = refereeId,
            lng = appSettingsManager.getLang(),
            sportId = sportId,
            countryId = appSettingsManager.getCountryId()
        ).extractValue()
        RefereeTeamStatisticMapper.map(response)
    }
}
