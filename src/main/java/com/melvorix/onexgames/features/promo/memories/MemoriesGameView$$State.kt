/*
 * Turns each MemoriesGameView call into a queued command through the base state's kept and once
 * helpers. Moxy then passes the command to attached views and replays it as that helper's strategy
 * decides.
 */
package com.melvorix.onexgames.features.promo.memories

import com.melvorix.onexgames.features.common.NewCasinoMoxyViewState
import com.melvorix.onexgames.features.promo.memories.models.MemoryBaseGameResult

/** Moxy's view state for [MemoriesGameView]: the board is kept for a view attached later, the round's end reaches it once. */
class `MemoriesGameView$$State` : NewCasinoMoxyViewState<MemoriesGameView>(), MemoriesGameView {

    override fun showProgress(show: Boolean) = kept("showProgress") { it.showProgress(show) }
    /**
     * setCells and updateBoard share the tag "board", so both are queued under one name.
     */
    override fun setCells(cells: List<Int>, cellsBonus: List<Int>) = kept("board") { it.setCells(cells, cellsBonus) }
    override fun updateBoard(flippedCell: Int, flippedBonusCell: Int, cells: List<Int>, cellsBonus: List<Int>) =
        kept("board") { it.updateBoard(flippedCell, flippedBonusCell, cells, cellsBonus) }
    override fun showGameResult(baseGameResult: MemoryBaseGameResult) = once("showGameResult") { it.showGameResult(baseGameResult) }
    override fun setExitResult() = once("setExitResult") { it.setExitResult() }
    /**
     * The lock is kept too, so a view attached later starts with the lock as it was last set.
     */
    override fun setBlockScreenVisible(blockScreenVisible: Boolean) =
        kept("setBlockScreenVisible") { it.setBlockScreenVisible(blockScreenVisible) }
}
