package com.melvorix.onexuser.domain.betting

/** Which id of a game is looked up among the user's favourite games. */
enum class GameFavoriteByEnum {
    /** The game's own id: a sub-game is a favourite of its own, apart from its main game. */
    MAIN_GAME,
}
