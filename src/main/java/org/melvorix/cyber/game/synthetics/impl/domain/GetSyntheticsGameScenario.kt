package org.melvorix.cyber.game.synthetics.impl.domain

import gamemodel.GameModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import org.melvorix.cyber.game.synthetics.impl.data.SyntheticsGameRepository

/** A synthetic game with what its screen shows beside the game: the timer and the extra line. */
data class SyntheticsGameModel(
    val game: GameModel,
    val isTimerEnabled: Boolean,
    val extraInfo: String,
)

/** The game as it changes, for as long as it is collected. */
class GetSyntheticsGameScenario(private val repository: SyntheticsGameRepository) {

    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(gameId: Long, sportId: Long, live: Boolean): Flow<SyntheticsGameModel> =
        repository.observeGame(gameId, live).asFlow()
}
