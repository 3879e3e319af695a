package org.melvorix.gamevideo.api

/** Where a broadcast plays: inside the game screen's card or over the whole screen. */
enum class GameControlState {
    USUAL,
    FULL_SCREEN
}
