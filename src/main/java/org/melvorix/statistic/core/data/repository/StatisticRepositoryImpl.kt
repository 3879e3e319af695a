/*
 * Fetches a game's referees and its team statistic menu from StatisticService. Both requests use
 * the user's language and country from AppSettingsManager, and both run on the IO dispatcher.
 * Missing fields become empty strings or zero rather than nulls.
 */
package org.melvorix.statistic.core.data.repository

import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import menumodels.TeamStatisticMenuModel
import network.ServiceGenerator
import pm1.StatisticRepository
import rm1.GameReferees
import rm1.Referee
import settings.AppSettingsManager
import statisticapi.StatisticService

class StatisticRepositoryImpl(
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
    private val dispatchers: CoroutineDispatchers,
) : StatisticRepository {

    /** One request per collection: a referee without an id can't be opened, so the list drops it. */
    override fun getRefereesList(gameId: Long): Flow<GameReferees> = flow {
        val response = serviceGenerator.getService(StatisticService::class)
            .getReferees(gameId, appSettingsManager.getLang(), appSettingsManager.getCountryId())
            .extractValue()
        // Ids are filtered before mapping, so orEmpty on an id never gives an empty id here. For
        // example, referees with ids a, null and b become two referees. A null list gives an empty
        // GameReferees.
        emit(
            GameReferees(
                response.referees.orEmpty()
                    .filter { !it.id.isNullOrEmpty() }
                    .map { Referee(it.id.orEmpty(), it.name.orEmpty(), it.image.orEmpty()) }
            )
        )
    }.flowOn(dispatchers.io())

    /**
     * withContext moves only this call onto IO. A null menu gives an empty list, and an item with
     * no type gets 0.
     */
    override suspend fun getTeamStatisticMenu(gameId: Long): List<TeamStatisticMenuModel> = withContext(dispatchers.io()) {
        serviceGenerator.getService(StatisticService::class)
            .getTeamStatisticMenu(gameId, appSettingsManager.getLang(), appSettingsManager.getCountryId())
            .extractValue().menu.orEmpty()
            .map { TeamStatisticMenuModel(it.type ?: 0, it.title.orEmpty()) }
    }
}
