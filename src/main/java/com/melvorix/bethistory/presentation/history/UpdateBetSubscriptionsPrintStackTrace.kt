/*
 * Error callback that prints the given Throwable's stack trace and returns Unit.
 */
package com.melvorix.bethistory.presentation.history

internal object UpdateBetSubscriptionsPrintStackTrace : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) = p0.printStackTrace()
}
