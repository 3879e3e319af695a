package gameupdates

import java.time.Duration

/** How the game screen starts following its game: a live game's score, a line game, or a line game counting down to its live start. */
sealed interface ScreenMode {
    data object Default : ScreenMode
    data object ScoreUpdate : ScreenMode
    data class TimerUpdate(val timer: Duration) : ScreenMode
}
