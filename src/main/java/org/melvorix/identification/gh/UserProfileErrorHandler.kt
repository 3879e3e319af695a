/*
 * Function object that forwards every throwable it receives to the injected ErrorHandler's
 * handleError method unchanged.
 */
package org.melvorix.identification.gh

import org.melvorix.ui_common.utils.ErrorHandler

internal class UserProfileErrorHandler(
    private val errorHandler: ErrorHandler
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        errorHandler.handleError(throwable)
    }
}
