/*
 * Enumerates battleship match phases: not started, each player's turn, each player's win, unknown.
 */
package org.melvorix.sportgame.impl.domain.models.cards

enum class BattleshipMatchState {
    NOT_STARTED,
    PLAYER_ONE_TURN,
    PLAYER_TWO_TURN,
    PLAYER_ONE_WIN,
    PLAYER_TWO_WIN,
    UNKNOWN;
}
