package com.melvorix.onexcore.data.errors

/**
 * A request failed because the user is not (or no longer) signed in. Retrying does not help, which
 * is why the retry helpers take this type as the one to pass through.
 */
open class UserAuthException(message: String? = null) : RuntimeException(message)
