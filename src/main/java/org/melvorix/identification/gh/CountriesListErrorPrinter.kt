/*
 * Singleton callback that prints any received throwable's stack trace to standard error and does
 * nothing else.
 */
package org.melvorix.identification.gh

internal object CountriesListErrorPrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
