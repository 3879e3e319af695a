package scenario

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
}
