package org.melvorix.sportgame.impl.presentation.screen

import gamemodels.GameScreenCardTabsModel
import gameuimodels.GameTabUiModel
import org.melvorix.sportgame.impl.presentation.screen.mappers.toGameTabUiModel

/**
 * Stateless wrapper so the tab mapping can be passed as a function value.
 */
internal object CardTabsStateMapper : (GameScreenCardTabsModel) -> GameTabUiModel {
    override fun invoke(model: GameScreenCardTabsModel): GameTabUiModel =
        toGameTabUiModel(model)
}
