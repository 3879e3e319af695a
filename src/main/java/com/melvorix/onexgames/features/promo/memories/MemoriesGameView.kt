package com.melvorix.onexgames.features.promo.memories

import com.melvorix.onexgames.features.common.NewCasinoMoxyView
import com.melvorix.onexgames.features.promo.memories.models.MemoryBaseGameResult

/** The memory board in its activity: the board as the server gives it and the round's end. */
interface MemoriesGameView : NewCasinoMoxyView {
    fun showProgress(show: Boolean)
    fun setCells(cells: List<Int>, cellsBonus: List<Int>)
    fun updateBoard(flippedCell: Int, flippedBonusCell: Int, cells: List<Int>, cellsBonus: List<Int>)
    fun showGameResult(baseGameResult: MemoryBaseGameResult)

    /** Leaving with no round running: the promo screen is left as well. */
    fun setExitResult()

    /** Taps on the board wait while a move is on its way. */
    fun setBlockScreenVisible(blockScreenVisible: Boolean)
}
