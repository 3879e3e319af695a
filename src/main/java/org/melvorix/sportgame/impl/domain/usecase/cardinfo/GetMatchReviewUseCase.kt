/*
 * Builds a MatchReviewModel from MatchReviewRepository data, but only when the details mark a
 * match review as available; otherwise, or on any error, it yields MatchReviewModel.EMPTY.
 */
package org.melvorix.sportgame.impl.domain.usecase.cardinfo

import org.melvorix.sportgame.api.gamescreen.domain.models.GameDetails
import org.melvorix.sportgame.impl.domain.mappers.toMatchReviewModel
import org.melvorix.sportgame.impl.domain.models.cards.MatchReviewModel
import org.melvorix.sportgame.impl.domain.repositories.MatchReviewRepository

class GetMatchReviewUseCase(
    private val matchReviewRepository: MatchReviewRepository,
) {
    suspend operator fun invoke(gameDetails: GameDetails): MatchReviewModel {
        return try {
            // This check runs first, so an unavailable review returns EMPTY from invoke without
            // any repository call.
            if (!gameDetails.isMatchReviewAvailable) {
                return MatchReviewModel.EMPTY
            }

            gameDetails.toMatchReviewModel(
                matchReviewRepository.getMatchReview(gameDetails.gameId)
            )
        } catch (ce: Throwable) {
            MatchReviewModel.EMPTY
        }
    }
}
