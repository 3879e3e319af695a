/*
 * Callback that hands every throwable, unchanged, to the injected ErrorHandler through its
 * handleError method.
 */
package org.melvorix.identification.gh

import org.melvorix.ui_common.utils.ErrorHandler

internal class ExitErrorHandler(
    private val errorHandler: ErrorHandler
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        errorHandler.handleError(throwable)
    }
}
