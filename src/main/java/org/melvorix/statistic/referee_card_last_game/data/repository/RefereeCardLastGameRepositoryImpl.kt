/*
 * Fetches a referee's last-game card data without blocking the caller's thread. Settings supply
 * the language, ref id and group id for the remote request. The unwrapped response is then mapped
 * into the domain model.
 */
package org.melvorix.statistic.referee_card_last_game.data.repository

import settings.AppSettingsManager
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.withContext
import tr1.RefereeCardLastGameRemoteDataSource
import ur1.toRefereeCardLastGameModel
import yr1.RefereeCardLastGameModel
import zr1.RefereeCardLastGameRepository

class RefereeCardLastGameRepositoryImpl(
    private val dispatchers: CoroutineDispatchers,
    private val refereeCardLastGameRemoteDataSource: RefereeCardLastGameRemoteDataSource,
    private val appSettingsManager: AppSettingsManager,
) : RefereeCardLastGameRepository {

    /**
     * withContext moves the network call and the mapping onto the IO dispatcher, so a main-thread
     * caller can await this safely. The block's last expression becomes the return value.
     */
    override suspend fun loadRefereeLastGameData(refereeId: String): RefereeCardLastGameModel = withContext(dispatchers.io()) {
        val response = refereeCardLastGameRemoteDataSource.getRefereeCardLastGame(
            refereeId = refereeId,
            language = appSettingsManager.getLang(),
            ref = appSettingsManager.getRefId(),
            group = appSettingsManager.getGroupId(),
        )
        response.extractValue().toRefereeCardLastGameModel()
    }
}
