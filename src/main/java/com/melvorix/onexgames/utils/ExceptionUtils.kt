package com.melvorix.onexgames.utils

/** Looks through an error's causes: the games' refusals come wrapped in the request's errors. */
object ExceptionUtils {

    fun <T : Throwable> findCause(throwable: Throwable, type: Class<T>): T? =
        generateSequence(throwable) { it.cause.takeIf { cause -> cause !== it } }
            .firstOrNull(type::isInstance)
            ?.let(type::cast)
}
