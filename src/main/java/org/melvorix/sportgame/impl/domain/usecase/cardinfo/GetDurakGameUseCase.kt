/*
 * Fetches the durak game for the id in a GameDetails from MiniGamesRepository and maps it,
 * together with those same details, into a DurakGameModel.
 */
package org.melvorix.sportgame.impl.domain.usecase.cardinfo

import org.melvorix.sportgame.api.gamescreen.domain.models.GameDetails
import org.melvorix.sportgame.impl.domain.mappers.toDurakGameModel
import org.melvorix.sportgame.impl.domain.models.cards.DurakGameModel
import org.melvorix.sportgame.impl.domain.repositories.MiniGamesRepository

class GetDurakGameUseCase(
    private val miniGamesRepository: MiniGamesRepository,
) {
    suspend operator fun invoke(
        gameDetails: GameDetails,
    ): DurakGameModel {
        return try {
            val durak = miniGamesRepository.getDurakGame(gameDetails.gameId)

            gameDetails.toDurakGameModel(
                durak
            )
        } catch (e: Throwable) {
            // Any Throwable from the repository call or the mapper is swallowed here and replaced
            // by the EMPTY model.
            DurakGameModel.EMPTY
        }
    }
}
