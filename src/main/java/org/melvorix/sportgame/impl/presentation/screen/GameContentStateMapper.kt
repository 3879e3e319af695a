/*
 * Turns the toGameScreenContentUiModel extension into a function object, so the main screen
 * content model can be mapped to its UI model as a passable value.
 */
package org.melvorix.sportgame.impl.presentation.screen

import screenstate.GameScreenContentModel
import models.GameScreenContentUiModel
import org.melvorix.sportgame.impl.presentation.screen.mappers.toGameScreenContentUiModel

internal object GameContentStateMapper : (GameScreenContentModel) -> GameScreenContentUiModel {
    override fun invoke(model: GameScreenContentModel): GameScreenContentUiModel =
        model.toGameScreenContentUiModel()
}
