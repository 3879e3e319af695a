/*
 * Error callback that prints the stack trace of the given Throwable.
 */
package com.melvorix.bethistory.presentation.history

internal object SubscribeForUpdatesPrintStackTrace2 : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) = p0.printStackTrace()
}
