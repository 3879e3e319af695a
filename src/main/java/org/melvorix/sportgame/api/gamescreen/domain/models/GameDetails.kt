package org.melvorix.sportgame.api.gamescreen.domain.models

/**
 * A game as the game screen's cards read it: besides what the feed's `model.GameDetails` holds,
 * which cards the game has data for.
 */
data class GameDetails(
    val gameId: Long,
    val isMatchReviewAvailable: Boolean,
    val sportId: Long = 0,
    val isStadiumAvailable: Boolean = false,
    /** Whether the stadium is looked up by [gameId]; otherwise by [fallbackId]. */
    val isHosted: Boolean = false,
    val fallbackId: Long = 0,
    val isShortStatisticAvailable: Boolean = false,
)
