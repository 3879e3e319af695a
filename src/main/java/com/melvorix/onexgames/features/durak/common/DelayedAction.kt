package com.melvorix.onexgames.features.durak.common

import androidx.fragment.app.Fragment

/** One step of the table's play, shown [delay] ms after the step before it; none once the screen's views are gone. */
class DelayedAction(
    private val fragment: Fragment,
    val delay: Int,
    private val action: () -> Unit,
) {
    fun perform() {
        if (fragment.view != null) action()
    }
}
