/*
 * Exposes the toGameVideoUiModel extension as a function object that maps a GameVideoModel into
 * its GameVideoUiModel.
 */
package org.melvorix.sportgame.impl.presentation.screen

import screenstate.GameVideoModel
import models.GameVideoUiModel
import org.melvorix.sportgame.impl.presentation.screen.mappers.toGameVideoUiModel

internal object GameVideoStateMapper : (GameVideoModel) -> GameVideoUiModel {
    override fun invoke(model: GameVideoModel): GameVideoUiModel =
        model.toGameVideoUiModel()
}
