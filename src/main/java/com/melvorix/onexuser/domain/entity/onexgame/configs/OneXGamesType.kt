package com.melvorix.onexuser.domain.entity.onexgame.configs

/** A game played in the app itself, by the id the games server knows it by. */
enum class OneXGamesType(val gameId: Int) {
    WAR(9),
}
