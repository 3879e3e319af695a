/*
 * Fetches the twenty-one mini-game by the game's id and maps it with the game details. No
 * availability flag is checked, so the repository is called every time, and any thrown failure
 * yields TwentyOneGame.empty.
 */
package org.melvorix.sportgame.impl.domain.usecase.cardinfo

import org.melvorix.sportgame.api.gamescreen.domain.models.GameDetails
import mappers.TwentyOneGameMapper
import org.melvorix.sportgame.impl.domain.models.cards.TwentyOneGame
import org.melvorix.sportgame.impl.domain.repositories.MiniGamesRepository

class GetTwentyOneGameUseCase(
    private val miniGamesRepository: MiniGamesRepository,
) {
    suspend fun loadTwentyOneGame(gameDetailsModel: GameDetails): TwentyOneGame =
        runCatching {
            TwentyOneGameMapper.map(
                gameDetailsModel = gameDetailsModel,
                twentyOneModel = miniGamesRepository.getTwentyOneGame(gameDetailsModel.gameId)
            )
        }.getOrElse { TwentyOneGame.empty }
}
