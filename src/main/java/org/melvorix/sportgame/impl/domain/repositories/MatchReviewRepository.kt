package org.melvorix.sportgame.impl.domain.repositories

import org.melvorix.sportgame.impl.domain.models.cards.MatchReviewEvent

/** The events of a game for its review card. */
interface MatchReviewRepository {

    suspend fun getMatchReview(gameId: Long): List<MatchReviewEvent>
}
