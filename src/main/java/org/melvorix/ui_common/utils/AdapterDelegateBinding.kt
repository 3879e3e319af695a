package org.melvorix.ui_common.utils

import android.view.View

/** Sets on this view, and returns for its children, one listener that runs [action] unless the last click that did was under [timeout] ago. */
fun View.setClickListenerWithTimeout(timeout: Timeout, action: (View) -> Unit): View.OnClickListener {
    var lastClick = 0L
    return View.OnClickListener { view ->
        val now = android.os.SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= timeout.delay) {
            lastClick = now
            action(view)
        }
    }.also(::setOnClickListener)
}

/** One listener for several views of a row, which tells them apart by the view clicked. */
fun View.createClickListener(action: (View) -> Unit): View.OnClickListener = View.OnClickListener(action)
