package colors

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Colours read through the context's theme, so night resources are picked up. */
object ColorResolver {

    @ColorInt
    fun getColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** The colour a theme attribute ([attr]) stands for: a colour resource or a plain colour. */
    @ColorInt
    fun getAttrColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) getColor(context, value.resourceId) else value.data
    }

    /** The colours of two theme attributes, for a view's enabled ([attrEnabled]) and disabled state. */
    fun getColorStateList(ctx: Context, @AttrRes attrEnabled: Int, @AttrRes attrDisabled: Int): ColorStateList =
        ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(getAttrColor(ctx, attrEnabled), getAttrColor(ctx, attrDisabled)),
        )
}

/** Paints the image in [color]. */
fun ImageView.tint(@ColorInt color: Int) {
    imageTintList = ColorStateList.valueOf(color)
}
