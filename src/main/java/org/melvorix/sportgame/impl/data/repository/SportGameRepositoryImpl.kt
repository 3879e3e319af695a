/*
 * Fetches a game's details from the remote source for the line or live feed, maps them using the
 * locally stored sport list, and caches the result when it succeeds. Both public methods delegate
 * to one private routine. That routine builds the request parameters, wraps the remote call and
 * the mapping in runCatching, and on success writes the sub-games and the details to their local
 * sources before returning the Result. A failure comes back as a failed Result, and the caches are
 * not touched.
 */
package org.melvorix.sportgame.impl.data.repository

import settings.AppSettingsManager
import eventrepositories.CoefViewPrefsRepository
import dispatchers.CoroutineDispatchers
import mapper.createGameDetailsParams
import mapper.toGameDetails
import mapper.toSubGames
import kotlinx.coroutines.withContext
import model.GameDetails
import model.SubGames
import org.melvorix.sportgame.impl.data.datasource.local.GameDetailsLocalDataSource
import org.melvorix.sportgame.impl.data.datasource.local.SportLocalDataSource
import org.melvorix.sportgame.impl.data.datasource.local.SubGamesLocalDataSource
import org.melvorix.sportgame.impl.data.datasource.remote.SportGameRemoteDataSource
import org.melvorix.ui_common.providers.StringUtilsProvider
import repositories.SportGameRepository

class SportGameRepositoryImpl(
    private val sportLocalDataSource: SportLocalDataSource,
    private val appSettingsManager: AppSettingsManager,
    private val coefViewPrefsRepositoryProvider: CoefViewPrefsRepository,
    private val sportGameRemoteDataSource: SportGameRemoteDataSource,
    private val subGamesLocalDataSource: SubGamesLocalDataSource,
    private val gameDetailsLocalDataSource: GameDetailsLocalDataSource,
    private val dispatchers: CoroutineDispatchers,
    private val stringUtilsProvider: StringUtilsProvider,
) : SportGameRepository {

    override suspend fun getLineGameDetailsModel(
        gameId: Long, userId: Long, cutCoef: Boolean
    ): Result<GameDetails> {
        return getGameDetailsModel(gameId, userId, cutCoef, false)
    }

    override suspend fun getLiveGameDetailsModel(
        gameId: Long, userId: Long, cutCoef: Boolean
    ): Result<GameDetails> {
        return getGameDetailsModel(gameId, userId, cutCoef, true)
    }

    /**
     * The live flag picks "Live" or "Line" as the request type and is also passed into the
     * parameter building. The whole routine runs on the IO dispatcher.
     */
    private suspend fun getGameDetailsModel(
        gameId: Long, userId: Long, cutCoef: Boolean, live: Boolean
    ): Result<GameDetails> {
        return withContext(dispatchers.io()) {
            val gameDetailsParams = createGameDetailsParams(
                gameId = gameId,
                userId = userId,
                cutCoef = cutCoef,
                whence = true,
                live = live,
                appSettingsManager = appSettingsManager,
                coefViewPrefsRepositoryProvider = coefViewPrefsRepositoryProvider
            )
            // Any exception from the network call, extractValue or the mapping is captured in the
            // Result instead of being thrown, so callers must inspect it.
            val gameDetailsModel = kotlin.runCatching {
                val gameDetailsResponse = sportGameRemoteDataSource.getGameDetailsResponse(
                    type = if (live) "Live" else "Line",
                    gameDetailsParams = gameDetailsParams
                )
                gameDetailsResponse.extractValue().toGameDetails(
                    sportModelList = withContext(dispatchers.io()) {
                        sportLocalDataSource.getSportModelList()
                    }
                )
            }
            // Caching happens only on success, and the sub-games are saved before the details.
            gameDetailsModel.getOrNull()?.let {
                saveGameDetailsModel(it)
                gameDetailsLocalDataSource.saveGameDetails(it)
            }
            gameDetailsModel
        }
    }

    private fun saveGameDetailsModel(gameDetailsModel: GameDetails) {
        // The game itself, converted by toSubGames, goes first, followed by its own subGames. With
        // three sub-games, the saved list therefore holds four entries.
        val subGamesList = listOf(gameDetailsModel.toSubGames(stringUtilsProvider))
        subGamesLocalDataSource.saveSubGames(
            SubGames(
                gameId = gameDetailsModel.id,
                list = subGamesList.plus(gameDetailsModel.subGames)
            )
        )
    }
}
