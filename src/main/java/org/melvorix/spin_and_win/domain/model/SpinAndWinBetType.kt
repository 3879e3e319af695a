/*
 * Bet multiplier values for the game, plus EMPTY, which isEmpty checks for.
 */
package org.melvorix.spin_and_win.domain.model

enum class SpinAndWinBetType {
    X2, X4, X5, X7, X10, X20, EMPTY;

    val isEmpty get() = this == EMPTY
}
