package org.melvorix.ui_common.utils

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Tells when an app bar comes to be fully collapsed, fully expanded, or between the two; each state
 * is told once on reaching it, not on every offset.
 */
class AppBarLayoutListener(
    private val onStateCollapseListener: () -> Unit = {},
    private val onStateExpandListener: () -> Unit = {},
    private val onStateIdleListener: () -> Unit = {},
) : AppBarLayout.OnOffsetChangedListener {

    private enum class State { EXPANDED, COLLAPSED, IDLE }

    private var state: State? = null

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val next = when {
            verticalOffset == 0 -> State.EXPANDED
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        if (next == state) return
        state = next
        when (next) {
            State.EXPANDED -> onStateExpandListener()
            State.COLLAPSED -> onStateCollapseListener()
            State.IDLE -> onStateIdleListener()
        }
    }
}
