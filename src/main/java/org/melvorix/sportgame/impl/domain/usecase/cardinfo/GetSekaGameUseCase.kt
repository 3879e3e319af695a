/*
 * Fetches the seka game for the id in a GameDetails from MiniGamesRepository and maps it, together
 * with those same details, into a SekaGameModel.
 */
package org.melvorix.sportgame.impl.domain.usecase.cardinfo

import org.melvorix.sportgame.api.gamescreen.domain.models.GameDetails
import org.melvorix.sportgame.impl.domain.mappers.toSekaGameModel
import org.melvorix.sportgame.impl.domain.models.cards.SekaGameModel
import org.melvorix.sportgame.impl.domain.repositories.MiniGamesRepository

class GetSekaGameUseCase(
    private val miniGamesRepository: MiniGamesRepository,
) {
    suspend operator fun invoke(gameDetails: GameDetails): SekaGameModel {
        return try {
            val seka = miniGamesRepository.getSekaGame(gameDetails.gameId)

            gameDetails.toSekaGameModel(
                seka
            )
        } catch (e: Throwable) {
            // A failure in either step ends here, so this use case hands back EMPTY rather than
            // throwing.
            SekaGameModel.EMPTY
        }
    }
}
