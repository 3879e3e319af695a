package org.melvorix.ui_common.utils

import android.os.SystemClock
import android.view.View

private const val THROTTLE_INTERVAL_MS = 1000L

/** A click runs [action] unless the last one that did was under [intervalMs] ago: a double tap acts once. */
fun View.throttleClick(intervalMs: Long = THROTTLE_INTERVAL_MS, action: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= intervalMs) {
            lastClick = now
            action()
        }
    }
}
