package org.melvorix.domain.betting.models

/** How the games list draws a game: with all its bet groups ([FULL]) or one row of bets ([SHORT]). */
enum class GamesListAdapterMode {
    FULL,
    SHORT,
}
