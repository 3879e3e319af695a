package org.melvorix.statistic.referee_tour.data

import settings.AppSettingsManager
import kotlinx.coroutines.withContext
import dispatchers.CoroutineDispatchers
import tourmappers.map
import tourmodels.RefereeStatisticResponse
import tourrepositories.RefereeTourRepository

internal class RefereeTourRepositoryImpl(
    private val dispatchers: CoroutineDispatchers,
    private val remoteDataSource: RefereeTourRemoteDataSource,
    private val appSettingsManager: AppSettingsManager,
    private val sportId: Int,
) : RefereeTourRepository {
    override suspend fun getRefereeStatisticByTournaments(refereeId: String): RefereeStatisticResponse =
        withContext(dispatchers.io()) {
            // Language and country are read from settings on each call, so a request always uses
            // the current values; the settings hold no sport, so the sport is the referee's, given
            // by the one who builds this repository. The whole call runs on the io dispatcher.
            remoteDataSource.getRefereeTours(
                refereeId = refereeId,
                lang = appSettingsManager.getLang(),
                countryId = appSettingsManager.getCountryId(),
                sportId = sportId,
            ).extractValue().map()
        }
}
