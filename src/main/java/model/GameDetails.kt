package model

/**
 * A game as its screen shows it: the teams, the score and the sub games (halves, periods...)
 * whose markets the screen can switch to.
 */
data class GameDetails(
    val id: Long,
    val sportId: Long,
    val sportName: String,
    val champName: String,
    val teamOne: String,
    val teamTwo: String,
    val score: String,
    val timeStart: Long,
    val live: Boolean,
    val subGames: List<SubGame>,
    val teamOneId: Long = 0L,
    val teamTwoId: Long = 0L,
) {
    companion object {
        /** Stands for "not loaded yet", so an observer gets a value before the first load. */
        fun empty() = GameDetails(0L, 0L, "", "", "", "", "", 0L, false, emptyList())
    }
}

/** One part of a game with markets of its own; the main game is one too. */
data class SubGame(val id: Long, val title: String)

/** The sub games of [gameId], the main game first. */
data class SubGames(val gameId: Long, val list: List<SubGame>)
