/*
 * Passes each of GuessCardView's four commands on to the view through the base bonuses state, each
 * tagged with its own name.
 */
package com.melvorix.onexgames.features.guesscard

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import models.GuessCardGame

class `GuessCardView$$State` : NewOneXBonusesViewState<GuessCardView>(), GuessCardView {
    override fun setGame(game: GuessCardGame) = kept("setGame") { it.setGame(game) }
    /**
     * Only the round's result goes through once; the other three commands go through kept.
     */
    override fun completeGame(game: GuessCardGame) = once("completeGame") { it.completeGame(game) }
    override fun setControlsEnabled(isIt: Boolean) = kept("setControlsEnabled") { it.setControlsEnabled(isIt) }
    override fun showCoefficients(equalsCoefficient: Float, lessCoefficient: Float, moreCoefficient: Float) =
        kept("showCoefficients") { it.showCoefficients(equalsCoefficient, lessCoefficient, moreCoefficient) }
}
