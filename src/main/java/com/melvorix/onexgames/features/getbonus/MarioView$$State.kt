/*
 * Records MarioView calls on their way to the attached screen, each keyed by its own method name.
 * The boxes shown, the opened boxes and whether boxes can be tapped go through kept. A box opened,
 * the win result and a game reset go through once.
 */
package com.melvorix.onexgames.features.getbonus

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState

class `MarioView$$State` : NewOneXBonusesViewState<MarioView>(), MarioView {
    override fun showSelectedBoxes(selectedBoxes: List<Int>) = kept("showSelectedBoxes") { it.showSelectedBoxes(selectedBoxes) }
    override fun setBoxesEnabled(enabled: Boolean) = kept("setBoxesEnabled") { it.setBoxesEnabled(enabled) }
    override fun onBoxOpened(boxPosition: Int, sum: Float) = once("onBoxOpened") { it.onBoxOpened(boxPosition, sum) }
    override fun showWinResult(boxPosition: Int, winSum: Float, winClassicBox: Int) =
        once("showWinResult") { it.showWinResult(boxPosition, winSum, winClassicBox) }
    override fun onGameReset() = once("onGameReset") { it.onGameReset() }
    override fun showOpenedBoxes(selectedBox: List<Int>) = kept("showOpenedBoxes") { it.showOpenedBoxes(selectedBox) }
}
