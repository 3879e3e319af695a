package com.melvorix.onexuser.domain.entity.onexgame.exception

import com.melvorix.onexcore.data.model.ServerException

/** A games server's refusal with its numeric [code], which tells a missing game from an error. */
class GamesServerException(message: String, val code: Int) : ServerException(message) {

    /** Asked for the unfinished game when the account has none: the screen simply starts afresh. */
    fun gameNotFound(): Boolean = code == GAME_NOT_FOUND

    /** A move sent for a game state the server has already passed: the game is asked for again. */
    fun isErrorControlTry(): Boolean = code == CONTROL_TRY

    fun isNoMoreThrowableCards(): Boolean = code == NO_MORE_THROWABLE_CARDS

    companion object {
        const val GAME_NOT_FOUND = 101

        /** The bet is more than the account holds (a code of this client's own: no file names the server's). */
        const val INSUFFICIENT_FUNDS = 102

        /** Durak's stale move and full table (codes of this client's own, as above). */
        const val CONTROL_TRY = 103
        const val NO_MORE_THROWABLE_CARDS = 104
    }
}
