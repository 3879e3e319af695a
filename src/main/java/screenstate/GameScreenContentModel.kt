package screenstate

import java.time.Duration

/**
 * The game the screen's lower part is about: its ids, whether it is live, and the score or the
 * countdown to its start that the header shows.
 */
data class GameScreenContentModel(
    val scoreVisible: Boolean,
    val timerVisible: Boolean,
    val gameId: Long,
    val subSportId: Long,
    val sportId: Long,
    val live: Boolean,
    val timerRunning: Boolean,
    val timer: Duration,
)
