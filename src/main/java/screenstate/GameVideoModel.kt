package screenstate

import org.melvorix.gamevideo.api.presentation.model.GameVideoParams

/** The game's broadcasts: its video and its zone, each with the params that play it when available. */
data class GameVideoModel(
    val videoAvailable: Boolean = false,
    val zoneAvailable: Boolean = false,
    val videoParams: GameVideoParams? = null,
    val zoneParams: GameVideoParams? = null,
)
