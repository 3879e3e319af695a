/*
 * Tints drawables with a colour resolved by ColorResolver from a theme attribute or a resource,
 * and shows or hides views.
 */
package org.melvorix.ui_common.utils

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import colors.ColorResolver

/** Paints the drawable with the theme's colour [attr]. */
fun Drawable.setDrawableBackgroundColor(context: Context, @AttrRes attr: Int) {
    // SRC_IN keeps the drawable's shape and replaces its colours with this one, replacing any
    // earlier filter.
    colorFilter = PorterDuffColorFilter(ColorResolver.getAttrColor(context, attr), PorterDuff.Mode.SRC_IN)
}

/** Paints the drawable with the colour resource [colorRes]. */
fun Drawable.setDrawableBackgroundColorRes(context: Context, @ColorRes colorRes: Int) {
    // The same tint, from a fixed colour resource instead.
    colorFilter = PorterDuffColorFilter(ColorResolver.getColor(context, colorRes), PorterDuff.Mode.SRC_IN)
}

fun View.setVisible(visible: Boolean) {
    // GONE frees the view's space in the layout, unlike INVISIBLE.
    visibility = if (visible) View.VISIBLE else View.GONE
}
