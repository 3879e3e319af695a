/*
 * Stateless function object that writes the stack trace of each throwable it receives to standard
 * error.
 */
package org.melvorix.identification.gh

internal object CitiesListErrorPrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
