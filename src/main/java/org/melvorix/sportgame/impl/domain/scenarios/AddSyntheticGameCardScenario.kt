/*
 * Fills the per-game card of a game info state according to the game's sport id. The invoke method
 * picks one of seven loader use cases by sportId and suspends while it loads for the given game
 * details. It then returns a copy of the state with only that one field set, keeping every other
 * field as the caller passed it. A sport id outside the seven returns the same state instance
 * unchanged. Each call loads at most one card, so a card field filled by an earlier call stays in
 * the returned state.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import org.melvorix.sportgame.api.gamescreen.domain.models.GameDetails
import screenstate.GameInfoState
import org.melvorix.sportgame.impl.domain.models.cards.BattleshipGameModel
import org.melvorix.sportgame.impl.domain.models.cards.DiceGameModel
import org.melvorix.sportgame.impl.domain.models.cards.DurakGameModel
import org.melvorix.sportgame.impl.domain.models.cards.PokerGameModel
import org.melvorix.sportgame.impl.domain.models.cards.SekaGameModel
import org.melvorix.sportgame.impl.domain.models.cards.TwentyOneGame
import org.melvorix.sportgame.impl.domain.models.cards.VictoryFormulaGame
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetBattleshipGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetDiceGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetDurakGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetPokerGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetSekaGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetTwentyOneGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetVictoryFormulaGameUseCase

class AddSyntheticGameCardScenario(
    private val getTwentyOneGameUseCase: GetTwentyOneGameUseCase,
    private val getSekaGameUseCase: GetSekaGameUseCase,
    private val getDiceGameUseCase: GetDiceGameUseCase,
    private val getBattleshipGameUseCase: GetBattleshipGameUseCase,
    private val getVictoryFormulaGameUseCase: GetVictoryFormulaGameUseCase,
    private val getDurakGameUseCase: GetDurakGameUseCase,
    private val getPokerGameUseCase: GetPokerGameUseCase
) {
    /**
     * If the chosen loader throws, the exception leaves this method and no state is returned.
     */
    suspend operator fun invoke(gameDetails: GameDetails, state: GameInfoState): GameInfoState {
        // Sport ids of the synthetic games that have their own card
        return when (gameDetails.sportId) {
            146L -> {
                state.copy(
                    twentyOneGame = getTwentyOneGameUseCase.loadTwentyOneGame(gameDetails)
                )
            }
            257L -> {
                state.copy(
                    sekaGameModel = getSekaGameUseCase(gameDetails)
                )
            }
            235L -> {
                state.copy(
                    diceGameModel = getDiceGameUseCase(gameDetails)
                )
            }
            243L -> {
                state.copy(
                    battleship = getBattleshipGameUseCase(gameDetails)
                )
            }
            // Two loaders are called through named methods (this one and twenty-one), the other
            // five through their invoke operator.
            258L -> {
                state.copy(
                    victoryFormulaGame = getVictoryFormulaGameUseCase.loadVictoryFormulaGame(gameDetails)
                )
            }
            153L -> {
                state.copy(
                    durakGameModel = getDurakGameUseCase(gameDetails)
                )
            }
            167L -> {
                state.copy(
                    pokerGameModel = getPokerGameUseCase(gameDetails)
                )
            }
            else -> state
        }
    }
}
