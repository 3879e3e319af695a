package org.melvorix.ui_common.utils

/**
 * The app's one place where a failure of a screen's work ends up. Screens hand it every
 * [Throwable]; [errorCallback] is how the screen shows what the handler leaves to it.
 */
interface ErrorHandler {
    fun handleError(throwable: Throwable, errorCallback: (Throwable) -> Unit = {})
}
