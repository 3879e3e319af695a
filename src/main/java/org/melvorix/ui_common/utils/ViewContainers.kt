package org.melvorix.ui_common.utils

import android.view.View
import android.view.ViewGroup

/**
 * A view that outlives its screen's views (kept by the fragment, not by the layout) leaves the
 * container of the screen's last views before it is added to the new one.
 */
fun View.prepareForContainer() {
    (parent as? ViewGroup)?.removeView(this)
}
