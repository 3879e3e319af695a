package com.melvorix.onexgames.features.promo.memories.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The board: each cell's picture ([CLOSED] while it is face down) and the bonus it shows, if any
 * ([NO_BONUS] where none); the cells the last move turned ([NO_CELL] where it turned none).
 */
class MemoryGame(
    @SerializedName("Cells") val cells: List<Int>,
    @SerializedName("CellsBonus") val cellsBonus: List<Int>,
    @SerializedName("FlippedCell") val flippedCell: Int,
    @SerializedName("FlippedBonusCell") val flippedBonusCell: Int,
    @SerializedName("WinPoints") val winPoints: Int,
) : Serializable {

    companion object {
        const val CLOSED = 0
        const val NO_BONUS = 0
        const val NO_CELL = -1
    }
}
