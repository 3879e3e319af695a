package com.melvorix.onexgames.features.hotdice

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import hotdicemodel.HotDice

/** What the Hot Dice presenter tells its screen: the combinations' coefficients, the round and its result. */
interface HotDiceView : NewOneXBonusesView {
    fun setCoefficients(coeffs: List<Int>)

    /** The dice rolled so far and the guesses still on offer. */
    fun showGameState(hotDice: HotDice)

    /** The round is over: its result, and whether it may be played again with the same bet. */
    fun showGameResult(hotDice: HotDice, needRestore: Boolean)

    /** The win the player can take now. */
    fun showInfo(winSum: Double)
}
