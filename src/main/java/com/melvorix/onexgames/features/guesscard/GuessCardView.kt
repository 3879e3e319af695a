package com.melvorix.onexgames.features.guesscard

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import models.GuessCardGame

interface GuessCardView : NewOneXBonusesView {

    /** The round's left card and what each guess pays. */
    fun setGame(game: GuessCardGame)

    /** The right card and the round's result. */
    fun completeGame(game: GuessCardGame)

    fun setControlsEnabled(isIt: Boolean)

    /** What each guess pays; a guess that pays nothing can't be made. */
    fun showCoefficients(equalsCoefficient: Float, lessCoefficient: Float, moreCoefficient: Float)
}
