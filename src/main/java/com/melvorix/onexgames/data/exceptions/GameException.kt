package com.melvorix.onexgames.data.exceptions

import com.melvorix.onexuser.domain.entity.onexgame.errors.GamesErrorsCode
import errors.GameError

class GameException : RuntimeException, GameError {

    var gameId: Int = 0

    val errorCode: GamesErrorsCode

    constructor(gameId: Int) : super() {
        this.gameId = gameId
        errorCode = GamesErrorsCode.Error
    }

    /**
     * gameId keeps its default 0 here, and a null code becomes GamesErrorsCode.Error.
     */
    constructor(message: String, code: GamesErrorsCode?) : super(message) {
        errorCode = code ?: GamesErrorsCode.Error
    }

}
