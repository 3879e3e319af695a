package org.melvorix.ui_common.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.AttrRes
import androidx.core.graphics.drawable.DrawableCompat

fun clickWithTimeout(view: View, timeout: Timeout, action: () -> Unit) = view.setDebouncedClickListener(timeout, action)

fun View.setSafeClickListener(action: () -> Unit) = setDebouncedClickListener(action = action)

/** Tints [drawable] with the theme colour [colorResId]. */
fun tintWithAttr(drawable: Drawable, context: Context, @AttrRes colorResId: Int) {
    context.resolveColorAttr(colorResId)?.let { DrawableCompat.setTint(drawable, it) }
}
