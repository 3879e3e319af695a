/*
 * Lists the blocking states of a board square. mapStatus returns the same constant it receives,
 * with one branch per value.
 */
package org.melvorix.seabattle.presentation

enum class SquareBlockStatusEnum {
    FREE, BORDER_SHIP_BLOCKED, SHIP_BLOCKED;

    companion object {
        fun mapStatus(status: SquareBlockStatusEnum): SquareBlockStatusEnum {
            return when (status) {
                FREE -> FREE
                BORDER_SHIP_BLOCKED -> BORDER_SHIP_BLOCKED
                SHIP_BLOCKED -> SHIP_BLOCKED
            }
        }
    }
}
