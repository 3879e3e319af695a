package com.melvorix.onexuser.domain.exceptions

/** The temporary token of an unfinished sign-in or restore has expired: the user must start over. */
class TokenExpiredException(override val message: String) : RuntimeException(message)
