package models

import org.melvorix.gamevideo.api.GameType

/**
 * What the game screen was opened with, handed to its component under [componentKey]. The opening
 * calls name no sport, champ or game name, so those stay empty until the game's data tells them.
 */
data class GameScreenInitParams(
    val componentKey: String,
    val live: Boolean,
    val gameId: Long,
    val subGameId: Long,
    val teamOneId: Long,
    val teamTwoId: Long,
    val gameType: GameType,
    val sportId: Long = 0L,
    val champId: Long = 0L,
    val gameName: String = "",
)
