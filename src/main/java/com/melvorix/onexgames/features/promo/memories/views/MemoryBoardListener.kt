/*
 * MemoryBoardView calls this with the index of the tapped cell.
 */
package com.melvorix.onexgames.features.promo.memories.views

fun interface MemoryBoardListener {
    fun onCellClick(index: Int)
}
