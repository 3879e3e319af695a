package org.melvorix.ui_common.utils

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

private const val MAX_REFRESH_DELAY_MS = 10_000L

/**
 * Stops [view]'s spinner once it has turned for [maxDelayMs]: the answer may come late, and the
 * list must not look busy meanwhile.
 */
fun setupMaxRefreshDelay(view: SwipeRefreshLayout, maxDelayMs: Long = MAX_REFRESH_DELAY_MS) {
    var pending = false
    val stop = Runnable {
        pending = false
        view.isRefreshing = false
    }
    view.viewTreeObserver.addOnPreDrawListener {
        if (view.isRefreshing && !pending) {
            pending = true
            view.postDelayed(stop, maxDelayMs)
        } else if (!view.isRefreshing && pending) {
            pending = false
            view.removeCallbacks(stop)
        }
        true
    }
}
