/*
 * Each function returns a copy of the given synthetic game card model with its id replaced by the
 * receiver game's gameId, so a card from a separate mini game load is tied to the game on screen.
 * Battleship stores that id as cardId; dice, durak, poker and seka store it as gameId.
 */
package org.melvorix.sportgame.impl.domain.mappers

import org.melvorix.sportgame.api.gamescreen.domain.models.GameDetails
import org.melvorix.sportgame.impl.domain.models.cards.BattleshipGameModel
import org.melvorix.sportgame.impl.domain.models.cards.DiceGameModel
import org.melvorix.sportgame.impl.domain.models.cards.DurakGameModel
import org.melvorix.sportgame.impl.domain.models.cards.PokerGameModel
import org.melvorix.sportgame.impl.domain.models.cards.SekaGameModel

/* Each synthetic game's card belongs to the game it was loaded for. */

fun GameDetails.toBattleshipGameModel(model: BattleshipGameModel) = model.copy(cardId = gameId)

fun GameDetails.toDiceGameModel(model: DiceGameModel) = model.copy(gameId = gameId)

fun GameDetails.toDurakGameModel(model: DurakGameModel) = model.copy(gameId = gameId)

fun GameDetails.toPokerGameModel(model: PokerGameModel) = model.copy(gameId = gameId)

fun GameDetails.toSekaGameModel(model: SekaGameModel) = model.copy(gameId = gameId)
