package com.melvorix.onexgames.data.exceptions

import com.melvorix.onexcore.data.errors.ErrorsCode
import errors.GameError

class GameException : RuntimeException, GameError {

    var gameId: Int = 0

    val errorCode: ErrorsCode

    constructor(gameId: Int) : super() {
        this.gameId = gameId
        errorCode = ErrorsCode.Error
    }

    /**
     * gameId keeps its default 0 here, and a null code becomes ErrorsCode.Error.
     */
    constructor(message: String, code: ErrorsCode?) : super(message) {
        errorCode = code ?: ErrorsCode.Error
    }

}
