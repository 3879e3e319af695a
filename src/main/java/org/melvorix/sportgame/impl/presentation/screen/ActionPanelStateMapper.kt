/*
 * Wraps the toActionPanelUiModel extension in a function object, so converting an ActionPanelModel
 * into an ActionPanelUiModel can be passed around as a plain value.
 */
package org.melvorix.sportgame.impl.presentation.screen

import screenstate.ActionPanelModel
import models.ActionPanelUiModel
import org.melvorix.sportgame.impl.presentation.screen.mappers.toActionPanelUiModel

internal object ActionPanelStateMapper : (ActionPanelModel) -> ActionPanelUiModel {
    override fun invoke(model: ActionPanelModel): ActionPanelUiModel =
        model.toActionPanelUiModel()
}
