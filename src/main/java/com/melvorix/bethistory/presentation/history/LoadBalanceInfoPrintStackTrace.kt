/*
 * Error callback that prints the given Throwable's stack trace and returns Unit.
 */
package com.melvorix.bethistory.presentation.history

internal object LoadBalanceInfoPrintStackTrace : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) = throwable.printStackTrace()
}
