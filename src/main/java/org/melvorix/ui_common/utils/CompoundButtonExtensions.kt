package org.melvorix.ui_common.utils

import android.view.View
import android.widget.CompoundButton

/** Ticks the box if it was clear and clears it if it was ticked, as a tap on it would. */
fun CompoundButton.changeCheckedState() {
    isChecked = !isChecked
}

/** Sets the paddings given and keeps the others. */
fun View.updatePaddings(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom,
) = setPadding(left, top, right, bottom)
