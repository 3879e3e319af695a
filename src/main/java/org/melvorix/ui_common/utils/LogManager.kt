package org.melvorix.ui_common.utils

import android.util.Log

/** Debug trace of the app's flow (start-up steps, retries) in the device log. */
object LogManager {

    private const val TAG = "LogManager"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun log(throwable: Throwable) {
        Log.d(TAG, throwable.message.orEmpty(), throwable)
    }

    fun logError(message: String) {
        Log.e(TAG, message)
    }
}
