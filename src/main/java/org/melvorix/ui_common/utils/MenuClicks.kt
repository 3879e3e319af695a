package org.melvorix.ui_common.utils

import android.os.SystemClock
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

/** A menu tap reaches [listener] unless the last one that did was less than [timeout] ago. */
fun Toolbar.setOnMenuItemClickDebounced(timeout: Timeout, listener: (MenuItem) -> Boolean) {
    var lastClick = 0L
    setOnMenuItemClickListener { item ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < timeout.delay) return@setOnMenuItemClickListener false
        lastClick = now
        listener(item)
    }
}
