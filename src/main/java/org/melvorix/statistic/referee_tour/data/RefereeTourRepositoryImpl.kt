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
) : RefereeTourRepository {
    override suspend fun getRefereeStatisticByTournaments(refereeId: String): RefereeStatisticResponse =
        withContext(dispatchers.io) {
            // Language, country and sport are read from settings on each call, so a request always
            // uses the current values. The whole call runs on the io dispatcher.
            remoteDataSource.getRefereeTours(
                refereeId = refereeId,
                lang = appSettingsManager.getLang(),
                countryId = appSettingsManager.countryId,
                sportId = appSettingsManager.sportId,
            ).extractValue().map()
        }
}
