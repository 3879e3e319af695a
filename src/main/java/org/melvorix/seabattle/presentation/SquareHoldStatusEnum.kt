/*
 * Lists the hold states of a square. mapStatus returns exactly the constant that is passed in.
 */
package org.melvorix.seabattle.presentation

enum class SquareHoldStatusEnum {
    STANDARD, CHOICE, LOCK;

    companion object {
        fun mapStatus(status: SquareHoldStatusEnum): SquareHoldStatusEnum {
            return when(status) {
                STANDARD -> STANDARD
                CHOICE -> CHOICE
                LOCK -> LOCK
            }
        }
    }
}
