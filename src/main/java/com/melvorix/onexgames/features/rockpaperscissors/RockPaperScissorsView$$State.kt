package com.melvorix.onexgames.features.rockpaperscissors

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import models.LastPlay

/**
 * Passes each Rock Paper Scissors view command through the kept or once helpers of
 * NewOneXBonusesViewState, each under a tag.
 */
class `RockPaperScissorsView$$State` : NewOneXBonusesViewState<RockPaperScissorsView>(), RockPaperScissorsView {
    /**
     * clearField, showCurrentState and showResult share the "field" tag, while coefficients have
     * their own.
     */
    override fun clearField() = kept("field") { it.clearField() }
    override fun showCoefficients(coefficients: ArrayList<Float>) = kept("showCoefficients") { it.showCoefficients(coefficients) }
    override fun showCurrentState(playerChoice: Int, opponentChoice: Int) =
        kept("field") { it.showCurrentState(playerChoice, opponentChoice) }
    /**
     * Only the last result goes through once rather than kept.
     */
    override fun showLastResult(playerChoice: Int, opponentChoice: Int, lastPlay: LastPlay) =
        once("showLastResult") { it.showLastResult(playerChoice, opponentChoice, lastPlay) }
    override fun showResult(playerChoice: Int, opponentChoice: Int) = kept("field") { it.showResult(playerChoice, opponentChoice) }
}
