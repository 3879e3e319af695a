package org.melvorix.ui_common.utils

import android.os.SystemClock
import android.view.View

/** A click runs [block] unless the last one that did was less than [timeout] ago: a double tap acts once. */
fun View.debounceClickWithTimeout(timeout: Timeout, block: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= timeout.delay) {
            lastClick = now
            block()
        }
    }
}

fun View.debounceClick(block: () -> Unit) = debounceClickWithTimeout(Timeout.TIMEOUT_500, block)
