package com.melvorix.onexgames.features.rockpaperscissors

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import models.LastPlay

/** Hands are the game's codes: stone 1, scissors 2, paper 3. */
interface RockPaperScissorsView : NewOneXBonusesView {

    fun clearField()

    /** What a win, a draw and a loss pay, in that order. */
    fun showCoefficients(coefficients: ArrayList<Float>)

    fun showCurrentState(playerChoice: Int, opponentChoice: Int)

    /** Both hands of the round just played and its outcome, shown until the user closes it. */
    fun showLastResult(playerChoice: Int, opponentChoice: Int, lastPlay: LastPlay)

    fun showResult(playerChoice: Int, opponentChoice: Int)
}
