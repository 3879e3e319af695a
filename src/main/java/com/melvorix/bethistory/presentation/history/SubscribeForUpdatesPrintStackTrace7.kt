/*
 * Error callback that prints the stack trace of each Throwable it receives.
 */
package com.melvorix.bethistory.presentation.history

internal object SubscribeForUpdatesPrintStackTrace7 : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) = p0.printStackTrace()
}
