/*
 * Maps a server id to a state: 1 is active, 2 is win, and any other value is lose.
 */
package com.melvorix.onexgames.features.cell.base.views

enum class CellGameState {
    ACTIVE, WIN, LOSE
    ;

    companion object {
        fun fromId(id: Int): CellGameState = when (id) {
            1 -> ACTIVE
            2 -> WIN
            else -> LOSE
        }
    }
}
