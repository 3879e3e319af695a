package com.melvorix.onexuser.domain.entity.onexgame.configs

/** A game of the section: one played in the app itself, or one the server runs as a web page. */
sealed class OneXGamesTypeCommon {

    data class OneXGamesTypeNative(val gameType: Int) : OneXGamesTypeCommon()

    data class OneXGamesTypeWeb(val gameTypeId: Int) : OneXGamesTypeCommon()
}

/** The id the server knows a game by, whichever way it is played. */
object OneXGamesIds {
    fun getGameId(type: OneXGamesTypeCommon): Int = when (type) {
        is OneXGamesTypeCommon.OneXGamesTypeNative -> type.gameType
        is OneXGamesTypeCommon.OneXGamesTypeWeb -> type.gameTypeId
    }
}
