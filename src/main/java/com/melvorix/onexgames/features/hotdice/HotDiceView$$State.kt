/*
 * Passes each HotDiceView command to kept or once, keyed by its method name, with a lambda that
 * repeats the call on a view.
 */
package com.melvorix.onexgames.features.hotdice

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import hotdicemodel.HotDice

/** Moxy's view state for [HotDiceView]. */
class `HotDiceView$$State` : NewOneXBonusesViewState<HotDiceView>(), HotDiceView {
    override fun setCoefficients(coeffs: List<Int>) = kept("setCoefficients") { it.setCoefficients(coeffs) }
    override fun showGameState(hotDice: HotDice) = kept("showGameState") { it.showGameState(hotDice) }
    /**
     * The only command in this class given to once.
     */
    override fun showGameResult(hotDice: HotDice, needRestore: Boolean) =
        once("showGameResult") { it.showGameResult(hotDice, needRestore) }
    override fun showInfo(winSum: Double) = kept("showInfo") { it.showInfo(winSum) }
}
