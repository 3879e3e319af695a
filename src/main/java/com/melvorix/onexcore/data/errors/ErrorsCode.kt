package com.melvorix.onexcore.data.errors

/** The server's reasons for refusing a request that the screens tell apart. */
enum class ErrorsCode {
    Error,
    IncorrectDataError,
    TryAgainLaterError,
    InsufficientFunds,
    GameNotAvailable,
    BetExistsError,
    PhoneWasActivated,
    LineGameFinished,
    LiveGameFinished,
}
