/*
 * Stateless callback that dumps every received throwable's stack trace to standard error.
 */
package org.melvorix.identification.gh

internal object OnDocumentTypeClickErrorPrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
