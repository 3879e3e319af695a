package logging

import android.util.Log

/** Start-up diagnostics (device, network, domain failures) in the device log. */
class Logger {

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun logError(throwable: Throwable) {
        Log.e(TAG, throwable.message.orEmpty(), throwable)
    }

    /** For failures that come without an exception, such as a lookup that found nothing. */
    fun logError() {
        Log.e(TAG, "error without a cause")
    }

    private companion object {
        const val TAG = "Logger"
    }
}
