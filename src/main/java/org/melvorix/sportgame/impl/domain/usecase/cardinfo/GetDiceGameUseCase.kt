/*
 * Fetches the dice game for the id in a GameDetails from MiniGamesRepository and maps it, together
 * with those same details, into a DiceGameModel.
 */
package org.melvorix.sportgame.impl.domain.usecase.cardinfo

import org.melvorix.sportgame.api.gamescreen.domain.models.GameDetails
import org.melvorix.sportgame.impl.domain.mappers.toDiceGameModel
import org.melvorix.sportgame.impl.domain.models.cards.DiceGameModel
import org.melvorix.sportgame.impl.domain.repositories.MiniGamesRepository

class GetDiceGameUseCase(
    private val miniGamesRepository: MiniGamesRepository,
) {
    suspend operator fun invoke(gameDetails: GameDetails): DiceGameModel {
        return try {
            val dice = miniGamesRepository.getDiceGame(gameDetails.gameId)

            gameDetails.toDiceGameModel(
                dice
            )
        } catch (e: Throwable) {
            // A failure of any kind in the fetch or the mapping falls back to EMPTY, so neither
            // step can throw out of invoke.
            DiceGameModel.EMPTY
        }
    }
}
