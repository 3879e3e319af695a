/*
 * Turns an injected ErrorHandler into a function value that forwards each throwable to handleError
 * with no filtering or mapping.
 */
package org.melvorix.identification.gh

import org.melvorix.ui_common.utils.ErrorHandler

internal class RemainingDocsErrorHandler(
    private val errorHandler: ErrorHandler
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        errorHandler.handleError(throwable)
    }
}
