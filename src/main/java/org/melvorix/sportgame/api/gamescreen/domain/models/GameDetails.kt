package org.melvorix.sportgame.api.gamescreen.domain.models

/**
 * A game as the game screen's cards read it: besides what the feed's `model.GameDetails` holds,
 * which cards the game has data for.
 */
data class GameDetails(
    val gameId: Long,
    val isMatchReviewAvailable: Boolean,
)
