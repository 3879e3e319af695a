/*
 * Wraps an ErrorHandler as a plain (Throwable) -> Unit function, so any failure it receives goes
 * straight to that handler's handleError.
 */
package org.melvorix.identification.gh

import org.melvorix.ui_common.utils.ErrorHandler

internal class NationalityClickErrorHandler(
    private val errorHandler: ErrorHandler
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        errorHandler.handleError(throwable)
    }
}
