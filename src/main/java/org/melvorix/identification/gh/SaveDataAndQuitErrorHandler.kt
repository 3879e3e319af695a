/*
 * Failure callback that passes the throwable, by named argument, to the injected ErrorHandler's
 * handleError and adds no handling of its own.
 */
package org.melvorix.identification.gh

import org.melvorix.ui_common.utils.ErrorHandler

internal class SaveDataAndQuitErrorHandler(
    private val errorHandler: ErrorHandler
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        errorHandler.handleError(throwable = throwable)
    }
}
