package com.melvorix.onexuser.domain.entity.onexgame.exception

import com.melvorix.onexcore.data.model.ServerException

/** A games server's refusal with its numeric [code], which tells a missing game from an error. */
class GamesServerException(message: String, val code: Int) : ServerException(message) {

    /** Asked for the unfinished game when the account has none: the screen simply starts afresh. */
    fun gameNotFound(): Boolean = code == GAME_NOT_FOUND

    companion object {
        const val GAME_NOT_FOUND = 101

        /** The bet is more than the account holds (a code of this client's own: no file names the server's). */
        const val INSUFFICIENT_FUNDS = 102
    }
}
