/*
 * Wraps the toGameToolbarUiModel extension in a function object, so a GameToolbarModel can be
 * mapped to a GameToolbarUiModel wherever a mapper is expected.
 */
package org.melvorix.sportgame.impl.presentation.screen

import screenstate.GameToolbarModel
import models.GameToolbarUiModel
import org.melvorix.sportgame.impl.presentation.screen.mappers.toGameToolbarUiModel

internal object ToolbarContentStateMapper : (GameToolbarModel) -> GameToolbarUiModel {
    override fun invoke(model: GameToolbarModel): GameToolbarUiModel =
        model.toGameToolbarUiModel()
}
