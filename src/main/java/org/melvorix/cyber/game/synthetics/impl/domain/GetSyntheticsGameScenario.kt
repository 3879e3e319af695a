package org.melvorix.cyber.game.synthetics.impl.domain

import gamemodel.GameModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import model.GameDetails
import org.melvorix.cyber.game.synthetics.impl.data.SyntheticsGameRepository
import org.melvorix.sportgame.impl.data.datasource.local.GameDetailsLocalDataSource

/** A synthetic game with what its screen shows beside the game: the timer and the extra line. */
data class SyntheticsGameModel(
    val game: GameModel,
    val isTimerEnabled: Boolean,
    val extraInfo: String,
)

/**
 * The game as it changes, for as long as it is collected; each load is kept in [gameDetails] too,
 * where the screen's betting sheet reads the teams its bets are on.
 */
class GetSyntheticsGameScenario(
    private val repository: SyntheticsGameRepository,
    private val gameDetails: GameDetailsLocalDataSource,
) {

    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(gameId: Long, sportId: Long, live: Boolean): Flow<SyntheticsGameModel> =
        repository.observeGame(gameId, live).asFlow().onEach { gameDetails.saveGameDetails(it.game.toGameDetails()) }

    private fun GameModel.toGameDetails() = GameDetails(
        id, sportId, "", champName, firstTeamName, secondTeamName, scoreText, timeStart, isLive, emptyList(), firstTeamId, secondTeamId
    )
}
