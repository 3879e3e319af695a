package com.melvorix.onexgames.features.spinandwin.views.enums

/** What the screen shows: the bet field, the bets placed, the spin, or the round over and a new bet. */
enum class SpinAndWinScreenState {
    DEFAULT,
    BET_SCREEN,
    SPIN_SCREEN,
    NEW_BET,
}
