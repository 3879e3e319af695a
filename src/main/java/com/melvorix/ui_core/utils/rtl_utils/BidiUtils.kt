package com.melvorix.ui_core.utils.rtl_utils

import android.view.View
import android.widget.TextView

/** Text direction of names that may be written in either direction (champs, teams). */
object BidiUtils {

    /**
     * A title reads in the direction of its first letter of a strong direction (a name in Arabic
     * right to left in a left-to-right app), else left to right.
     */
    fun applyBidi(view: TextView) {
        view.textDirection = View.TEXT_DIRECTION_FIRST_STRONG_LTR
    }
}
