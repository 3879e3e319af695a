/*
 * Error callback that prints the received Throwable's stack trace and returns Unit.
 */
package com.melvorix.bethistory.presentation.history

internal object NewHistoryPresenterPrintStackTrace5 : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) = p0.printStackTrace()
}
