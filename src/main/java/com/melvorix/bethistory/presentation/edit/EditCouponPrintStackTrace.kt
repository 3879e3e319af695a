/*
 * Error callback that prints the given Throwable's stack trace.
 */
package com.melvorix.bethistory.presentation.edit

internal object EditCouponPrintStackTrace : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
