package org.melvorix.ui_common.utils

import android.widget.ImageView

/** A disabled control's icon is dimmed, as the platform dims disabled buttons. */
fun ImageView.setDisabledState(disabled: Boolean) {
    alpha = if (disabled) 0.5f else 1f
}
