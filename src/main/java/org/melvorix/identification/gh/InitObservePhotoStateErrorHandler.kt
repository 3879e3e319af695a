/*
 * Adapts an ErrorHandler to the (Throwable) -> Unit shape, so it can be passed as a failure
 * callback, by delegating every throwable.
 */
package org.melvorix.identification.gh

import org.melvorix.ui_common.utils.ErrorHandler

internal class InitObservePhotoStateErrorHandler(
    private val errorHandler: ErrorHandler
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        errorHandler.handleError(throwable)
    }
}
