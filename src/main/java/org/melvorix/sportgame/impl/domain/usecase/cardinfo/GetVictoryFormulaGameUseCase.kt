/*
 * Fetches the victory formula mini-game by game id and maps it alongside the game details. There
 * is no availability guard, and any exception from the repository or the mapper returns
 * VictoryFormulaGame.empty instead.
 */
package org.melvorix.sportgame.impl.domain.usecase.cardinfo

import org.melvorix.sportgame.api.gamescreen.domain.models.GameDetails
import mappers.VictoryFormulaGameMapper
import org.melvorix.sportgame.impl.domain.models.cards.VictoryFormulaGame
import org.melvorix.sportgame.impl.domain.repositories.MiniGamesRepository

class GetVictoryFormulaGameUseCase(
    private val miniGamesRepository: MiniGamesRepository,
) {
    suspend fun loadVictoryFormulaGame(gameDetailsModel: GameDetails): VictoryFormulaGame =
        runCatching {
            VictoryFormulaGameMapper.map(
                gameDetailsModel = gameDetailsModel,
                victoryFormulaModel = miniGamesRepository.getVictoryFormulaGame(gameDetailsModel.gameId),
            )
        }.getOrElse { VictoryFormulaGame.empty }
}
