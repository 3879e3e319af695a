package scenario

import java.time.Duration
import model.GameDetails

/** What one load of the game gives the screen's scenario. */
sealed interface ScenarioRequest {

    /** A live game's reload: its details, or nothing to show when the game has ended. */
    sealed interface RefreshRequest : ScenarioRequest {
        data class Success(val gameDetails: GameDetails) : RefreshRequest
        data object Idle : RefreshRequest
    }

    /** A line game's load: its details, or the error that the game is no longer offered. */
    sealed interface InitialLoadRequest : ScenarioRequest {
        data class Loaded(val gameDetails: GameDetails) : InitialLoadRequest
        data object Error : InitialLoadRequest
    }

    /** A line game that left the line: the countdown to its live start, its live game found, or none in time. */
    sealed interface StatisticRequest : ScenarioRequest {
        data class Timer(val timer: Duration) : StatisticRequest
        data class Transfer(val gameId: Long, val isLive: Boolean) : StatisticRequest
        data object Hidden : StatisticRequest
    }

    /** Whether the game has statistics to open. */
    enum class StatisticAvailability : ScenarioRequest { Available, Unavailable }
}
