/*
 * Error callback that only prints the stack trace of any Throwable.
 */
package com.melvorix.bethistory.presentation.info

object UnsubscribeErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
