package org.melvorix.ui_common.utils

import android.view.View

/** Sets the four paddings, given in dp. */
fun View.setPaddings(left: Float, top: Float, right: Float, bottom: Float) {
    setPadding(
        AndroidUtilities.dp(context, left),
        AndroidUtilities.dp(context, top),
        AndroidUtilities.dp(context, right),
        AndroidUtilities.dp(context, bottom),
    )
}
