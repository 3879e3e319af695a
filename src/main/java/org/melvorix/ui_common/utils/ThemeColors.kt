package org.melvorix.ui_common.utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * The colour a theme attribute points at, or null when the theme does not set it: callers then
 * keep what the view already has.
 */
@ColorInt
internal fun Context.resolveColorAttr(@AttrRes attr: Int): Int? {
    val value = TypedValue()
    if (!theme.resolveAttribute(attr, value, true)) return null
    return when {
        value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT -> value.data
        value.resourceId != 0 -> ContextCompat.getColor(this, value.resourceId)
        else -> null
    }
}
