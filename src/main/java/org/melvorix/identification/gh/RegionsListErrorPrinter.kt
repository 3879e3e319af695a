/*
 * Singleton failure callback that only prints the stack trace of the throwable to standard error.
 */
package org.melvorix.identification.gh

internal object RegionsListErrorPrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
