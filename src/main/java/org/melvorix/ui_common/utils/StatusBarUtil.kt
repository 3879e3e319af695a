package org.melvorix.ui_common.utils

import android.content.Context
import android.util.TypedValue
import android.view.Window
import androidx.annotation.AttrRes

object StatusBarUtil {

    /** The colour of [attr] in the screen's theme, else that of [fallbackAttr]. */
    fun setStatusBarColor(window: Window, context: Context, @AttrRes attr: Int, @AttrRes fallbackAttr: Int) {
        val value = TypedValue()
        if (context.theme.resolveAttribute(attr, value, true) || context.theme.resolveAttribute(fallbackAttr, value, true)) {
            window.statusBarColor = value.data
        }
    }
}
