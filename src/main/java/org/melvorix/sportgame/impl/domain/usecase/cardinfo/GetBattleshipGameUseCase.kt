/*
 * Fetches the battleship game for the id in a GameDetails from MiniGamesRepository and maps it,
 * together with those same details, into a BattleshipGameModel.
 */
package org.melvorix.sportgame.impl.domain.usecase.cardinfo

import org.melvorix.sportgame.api.gamescreen.domain.models.GameDetails
import org.melvorix.sportgame.impl.domain.mappers.toBattleshipGameModel
import org.melvorix.sportgame.impl.domain.models.cards.BattleshipGameModel
import org.melvorix.sportgame.impl.domain.repositories.MiniGamesRepository

class GetBattleshipGameUseCase(
    private val miniGamesRepository: MiniGamesRepository,
) {
    suspend operator fun invoke(
        gameDetails: GameDetails
    ): BattleshipGameModel {
        return try {
            val battleship = miniGamesRepository.getBattleshipGame(gameDetails.gameId)

            gameDetails.toBattleshipGameModel(
                battleship,
            )
        } catch (e: Throwable) {
            // Any Throwable from the fetch or the mapping ends here, so callers get the EMPTY
            // model rather than an exception.
            BattleshipGameModel.EMPTY
        }
    }
}
