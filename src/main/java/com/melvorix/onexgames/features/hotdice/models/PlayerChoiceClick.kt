package com.melvorix.onexgames.features.hotdice.models

/**
 * What the player picks on the dice table. A guess on the next roll goes to the server as its
 * [number]; taking the win and closing an ended round are no moves of the game.
 */
enum class PlayerChoiceClick(val number: Int) {
    LESS(1),
    EQUAL(2),
    MORE(3),
    GET_MONEY(0),
    FINISH_GAME(0),
}
