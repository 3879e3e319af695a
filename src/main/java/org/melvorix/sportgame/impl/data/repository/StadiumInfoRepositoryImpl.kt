/*
 * Fetches a stadium's images on the IO dispatcher, passing the stadium id, whether it is hosted,
 * the sport and the app language, and returns them wrapped as StadiumInfo.
 */
package org.melvorix.sportgame.impl.data.repository

import api.StadiumInfoService
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.withContext
import network.ServiceGenerator
import repositories.StadiumInfoRepository
import settings.AppSettingsManager
import stadium.StadiumInfo

class StadiumInfoRepositoryImpl(
    private val appSettingsManager: AppSettingsManager,
    private val serviceGenerator: ServiceGenerator,
    private val dispatchers: CoroutineDispatchers
) : StadiumInfoRepository {

    /** The service is taken on every call so that it follows the current server address. */
    override suspend fun getStadiumInfo(stadiumId: Long, isHosted: Boolean, sportId: Long) =
        withContext(dispatchers.io()) {
            val response = serviceGenerator.getService(StadiumInfoService::class)
                .getStadiumInfo(stadiumId, isHosted, sportId, appSettingsManager.getLang())
            // Missing images give an empty list instead of null.
            StadiumInfo(response.images.orEmpty())
        }
}
