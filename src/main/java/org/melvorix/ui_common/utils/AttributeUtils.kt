package org.melvorix.ui_common.utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/** Values of the current theme's attributes. */
object AttributeUtils {

    /** The dimension [attr] names, in pixels, or 0 when the theme has none. */
    fun getDimension(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
    }
}
