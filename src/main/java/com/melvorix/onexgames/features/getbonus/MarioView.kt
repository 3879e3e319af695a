package com.melvorix.onexgames.features.getbonus

import com.melvorix.onexgames.features.common.NewOneXBonusesView

/** What the box game's presenter tells its screen; boxes are numbered from one. */
interface MarioView : NewOneXBonusesView {

    /** A round has begun: the boxes are shown to choose from, [selectedBoxes] already opened. */
    fun showSelectedBoxes(selectedBoxes: List<Int>)

    fun setBoxesEnabled(enabled: Boolean)

    /** The box at [boxPosition] held the win of [sum]. */
    fun onBoxOpened(boxPosition: Int, sum: Float)

    /** The box at [boxPosition] was opened; the win of [winSum] lay in box [winClassicBox]. */
    fun showWinResult(boxPosition: Int, winSum: Float, winClassicBox: Int)

    /** The pick left the round going on: another box is chosen. */
    fun onGameReset()

    fun showOpenedBoxes(selectedBox: List<Int>)
}
