/*
 * Exposes the toGameTabUiModel extension as a function object that maps a CardTabsState into a
 * GameTabUiModel for the game tabs.
 */
package org.melvorix.sportgame.impl.presentation.screen

import screenstate.CardTabsState
import models.GameTabUiModel
import org.melvorix.sportgame.impl.presentation.screen.mappers.toGameTabUiModel

internal object CardTabsStateMapper : (CardTabsState) -> GameTabUiModel {
    override fun invoke(model: CardTabsState): GameTabUiModel =
        model.toGameTabUiModel()
}
