/*
 * Loads reviews for a game from the remote source in the app's current language and converts each
 * item with ReviewMapper, running the call on the io dispatcher.
 */
package org.melvorix.sportgame.impl.data.repository

import settings.AppSettingsManager
import dispatchers.CoroutineDispatchers
import mappers.ReviewMapper
import kotlinx.coroutines.withContext
import org.melvorix.sportgame.impl.data.datasource.remote.GameReviewRemoteDataSource
import org.melvorix.sportgame.impl.domain.repositories.MatchReviewRepository

class MatchReviewRepositoryImpl(
    private val appSettingsManager: AppSettingsManager,
    private val gameReviewRemoteDataSource: GameReviewRemoteDataSource,
    private val dispatchers: CoroutineDispatchers
) : MatchReviewRepository {

    /**
     * The language is read at call time, and the result type is inferred from what
     * ReviewMapper.map returns.
     */
    override suspend fun getMatchReview(gameId: Long) = withContext(dispatchers.io()) {
        gameReviewRemoteDataSource.getReviews(
            gameId = gameId,
            lang = appSettingsManager.getLang()
        ).map { ReviewMapper.map(it) }
    }
}
