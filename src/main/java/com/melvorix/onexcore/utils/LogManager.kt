package com.melvorix.onexcore.utils

import javax.inject.Inject

/** Where a screen's failures that the user is not told of go: the device log. */
class LogManager @Inject constructor() {

    fun log(throwable: Throwable) {
        org.melvorix.ui_common.utils.LogManager.logError(throwable.stackTraceToString())
    }
}
