package org.melvorix.ui_common.resources

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

/** Colours and pictures of the app's resources, read in the theme of [Context]. */
object DrawableResolver {

    @ColorInt
    fun resolveColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    fun resolveDrawable(context: Context, @DrawableRes drawableRes: Int): Drawable? =
        AppCompatResources.getDrawable(context, drawableRes)

    /** No background for 0, so a model without one clears the view's. */
    fun getBackgroundDrawable(context: Context, @DrawableRes drawableRes: Int): Drawable? =
        if (drawableRes == 0) null else resolveDrawable(context, drawableRes)
}
