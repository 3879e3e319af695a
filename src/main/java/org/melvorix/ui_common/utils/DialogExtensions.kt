package org.melvorix.ui_common.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows the dialog unless the manager has already saved its state or is gone: showing then would
 * throw, and the screen behind is going away anyway.
 */
fun DialogFragment.showSafely(fragmentManager: FragmentManager) {
    if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) return
    show(fragmentManager, this::class.java.simpleName)
}
