package org.melvorix.sportgame.impl.domain.models.cards

import java.time.Duration

/** A team (or player) of the game's main card; [isFavorite] is whether the user follows it. */
data class TeamModel(val id: Long, val name: String, val logo: String, val isFavorite: Boolean) {
    companion object {
        fun empty() = TeamModel(0L, "", "", false)
    }
}

/**
 * The game's main card: its teams ([cards]) and score, and the match clock when the game has one
 * ([timerEnabled]); the clock counts up from the start, or down from [startTime] seconds. A game
 * not [live] yet counts down to its [timeStart] (epoch seconds) instead.
 */
data class CardModel(
    val gameId: Long = 0L,
    val sportId: Long = 0L,
    val champName: String = "",
    val cards: List<TeamModel> = emptyList(),
    val score: String = "",
    val timerEnabled: Boolean = false,
    val timeForward: Boolean = true,
    val startTime: Long = 0L,
    val timer: Duration = Duration.ZERO,
    val live: Boolean = false,
    val timeStart: Long = 0L,
)

/** The statistic card: one line per figure the server counts for both teams (shots, corners...). */
data class ShortStatistic(val gameId: Long, val lines: List<ShortStatisticLine>) {
    companion object {
        val empty = ShortStatistic(0L, emptyList())
    }
}

data class ShortStatisticLine(val title: String, val teamOne: Int, val teamTwo: Int)
