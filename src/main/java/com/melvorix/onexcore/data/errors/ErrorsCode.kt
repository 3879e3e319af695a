package com.melvorix.onexcore.data.errors

import errors.ErrorCode

/**
 * The server's reasons for refusing a request that the screens tell apart, by the envelope's
 * `ErrorCode` (this client's own numbers; the README lists them).
 */
enum class ErrorsCode(override val errorCode: Int) : ErrorCode {
    Error(1),
    IncorrectDataError(2),
    TryAgainLaterError(3),
    InsufficientFunds(4),
    GameNotAvailable(5),
    BetExistsError(6),
    PhoneWasActivated(7),
    LineGameFinished(8),
    LiveGameFinished(9),
}
