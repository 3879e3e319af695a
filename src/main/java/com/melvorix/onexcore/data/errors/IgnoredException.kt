package com.melvorix.onexcore.data.errors

/** A failure that is expected and is not shown to the user (a request skipped on purpose). */
class IgnoredException(message: String? = null) : RuntimeException(message)
