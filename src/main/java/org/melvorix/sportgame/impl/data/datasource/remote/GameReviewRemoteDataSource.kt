/*
 * Fetches the reviews for a game id in a given language from GameReviewService. The service is
 * requested from ServiceGenerator again on each call through the lambda.
 */
package org.melvorix.sportgame.impl.data.datasource.remote

import api.GameReviewService
import network.ServiceGenerator
import reviews.GameReviewResponse

class GameReviewRemoteDataSource(serviceGenerator: ServiceGenerator) {
    private val service: () -> GameReviewService = { serviceGenerator.getService(GameReviewService::class) }

    suspend fun getReviews(gameId: Long, lang: String): List<GameReviewResponse> =
        service().getGameReview(gameId, lang)
}
