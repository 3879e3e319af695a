/*
 * Enumerates how a finished poker game ended: either player winning, a draw, or unknown.
 */
package org.melvorix.sportgame.impl.domain.models.cards

enum class PokerFinishedGameType {
    PLAYER_ONE_WIN,
    PLAYER_TWO_WIN,
    DRAW,
    UNKNOWN;
}
