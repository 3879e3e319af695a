package com.melvorix.onexgames.features.guesscard

import com.melvorix.onexgames.features.common.OldGameViewState
import models.GuessCardGame

class `GuessCardView$$State` : OldGameViewState<GuessCardView>(), GuessCardView {
    override fun setGame(game: GuessCardGame) = kept("setGame") { it.setGame(game) }
    override fun completeGame(game: GuessCardGame) = once("completeGame") { it.completeGame(game) }
    override fun setControlsEnabled(isIt: Boolean) = kept("setControlsEnabled") { it.setControlsEnabled(isIt) }
    override fun showCoefficients(equalsCoefficient: Float, lessCoefficient: Float, moreCoefficient: Float) =
        kept("showCoefficients") { it.showCoefficients(equalsCoefficient, lessCoefficient, moreCoefficient) }
}
