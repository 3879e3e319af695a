package com.melvorix.onexcore.data.model

import com.melvorix.onexcore.data.errors.ErrorsCode

/** The server answered, but refused: [message] is its text for the user, [errorCode] its reason. */
open class ServerException(
    message: String = "",
    val errorCode: ErrorsCode = ErrorsCode.Error,
) : RuntimeException(message)
