package org.melvorix.ui_common.utils

import android.view.MenuItem

/** The hint a long press on a toolbar icon shows. */
fun MenuItem.setTooltip(text: String) {
    tooltipText = text
}
