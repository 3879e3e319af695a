/*
 * Fetches the poker game for the id in a GameDetails from MiniGamesRepository and maps it,
 * together with those same details, into a PokerGameModel.
 */
package org.melvorix.sportgame.impl.domain.usecase.cardinfo

import org.melvorix.sportgame.api.gamescreen.domain.models.GameDetails
import org.melvorix.sportgame.impl.domain.mappers.toPokerGameModel
import org.melvorix.sportgame.impl.domain.models.cards.PokerGameModel
import org.melvorix.sportgame.impl.domain.repositories.MiniGamesRepository

class GetPokerGameUseCase(
    private val miniGamesRepository: MiniGamesRepository,
) {
    suspend operator fun invoke(gameDetails: GameDetails): PokerGameModel {
        return try {
            val poker = miniGamesRepository.getPokerGame(gameDetails.gameId)

            gameDetails.toPokerGameModel(
                poker
            )
        } catch (e: Throwable) {
            // Whatever the fetch or the mapping throws is caught, and the caller receives EMPTY in
            // place of an exception.
            PokerGameModel.EMPTY
        }
    }
}
