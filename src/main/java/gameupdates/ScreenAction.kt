package gameupdates

import java.time.Duration
import screenstate.GameInfoState

/** What the game's scenario tells the game screen to show. */
sealed interface ScreenAction {
    /** A line game waits for its live start: the time left, while the countdown runs. */
    data class ProgressUpdate(val timerRunning: Boolean, val timer: Duration) : ScreenAction
    data class GameInfoUpdate(val gameInfo: GameInfoState) : ScreenAction
    data class ToolbarUpdate(val title: String, val subtitle: String) : ScreenAction
    data class ContentUpdate(val gameId: Long, val subSportId: Long, val live: Boolean) : ScreenAction
    data class ActionPanelUpdate(val hasStatistic: Boolean, val hasMarketGraphs: Boolean) : ScreenAction
}
