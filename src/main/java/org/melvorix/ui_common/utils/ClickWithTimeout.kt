package org.melvorix.ui_common.utils

import android.os.SystemClock
import android.view.View

/** A click runs [action] unless the last one that did was less than [timeout] ago. */
fun View.setOnClickListenerWithTimeout(timeout: Timeout = Timeout.TIMEOUT_1000, action: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= timeout.delay) {
            lastClick = now
            action()
        }
    }
}
