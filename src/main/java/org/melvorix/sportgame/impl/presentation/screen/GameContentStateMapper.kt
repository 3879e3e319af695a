package org.melvorix.sportgame.impl.presentation.screen

import gamemodels.GameScreenContentModel
import gameuimodels.GameScreenContentUiModel
import org.melvorix.sportgame.impl.presentation.screen.mappers.toGameScreenContentUiModel

/**
 * Stateless wrapper so the content mapping can be passed as a function value.
 */
internal object GameContentStateMapper : (GameScreenContentModel) -> GameScreenContentUiModel {
    override fun invoke(model: GameScreenContentModel): GameScreenContentUiModel =
        toGameScreenContentUiModel(model)
}
