package org.melvorix.client1.providers

import org.melvorix.ui_common.utils.ErrorHandler

/** Logs the failure and leaves showing it to the screen. */
class ErrorHandlerImpl : ErrorHandler {

    override fun handleError(throwable: Throwable, errorCallback: (Throwable) -> Unit) {
        throwable.printStackTrace()
        errorCallback(throwable)
    }
}
