/*
 * Declares one suspend loader per synthetic game, seven in all, each taking the game's id and
 * returning that game's own model type, so callers must run them from a coroutine. Each model type
 * offers an EMPTY or empty value, which toInfoCards compares against to leave that card out.
 */
package org.melvorix.sportgame.impl.domain.repositories

import org.melvorix.sportgame.impl.domain.models.cards.BattleshipGameModel
import org.melvorix.sportgame.impl.domain.models.cards.DiceGameModel
import org.melvorix.sportgame.impl.domain.models.cards.DurakGameModel
import org.melvorix.sportgame.impl.domain.models.cards.PokerGameModel
import org.melvorix.sportgame.impl.domain.models.cards.SekaGameModel
import org.melvorix.sportgame.impl.domain.models.cards.TwentyOneGame
import org.melvorix.sportgame.impl.domain.models.cards.VictoryFormulaGame

/** The current round of a synthetic game, by the game's id. */
interface MiniGamesRepository {
    suspend fun getVictoryFormulaGame(gameId: Long): VictoryFormulaGame
    suspend fun getBattleshipGame(gameId: Long): BattleshipGameModel
    suspend fun getTwentyOneGame(gameId: Long): TwentyOneGame
    suspend fun getDiceGame(gameId: Long): DiceGameModel
    suspend fun getPokerGame(gameId: Long): PokerGameModel
    suspend fun getSekaGame(gameId: Long): SekaGameModel
    suspend fun getDurakGame(gameId: Long): DurakGameModel
}
