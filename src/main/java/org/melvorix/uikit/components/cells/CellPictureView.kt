package org.melvorix.uikit.components.cells

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import org.melvorix.uikit.components.badges.BadgeType

/** The picture of a list cell, with a badge over its corner when it has one. */
class CellPictureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val picture = ImageView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private val badge = TextView(context).also {
        it.textSize = BADGE_TEXT_SIZE
        it.setTextColor(Color.WHITE)
        it.isVisible = false
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    /** Null takes the badge away. */
    fun setBadgeType(type: BadgeType?) {
        badge.isVisible = type != null
        type ?: return
        badge.setText(type.label)
        badge.setBackgroundColor(context.getColor(type.color))
    }

    /** The picture at [url]; [placeholder] shows while it loads, when it can't be had and when there is no address. */
    fun loadImage(url: String, placeholder: Drawable?) {
        Glide.with(this).clear(picture)
        if (url.isBlank()) {
            picture.setImageDrawable(placeholder)
        } else {
            Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(picture)
        }
    }

    fun setIconResource(@DrawableRes iconRes: Int) {
        Glide.with(this).clear(picture)
        picture.setImageResource(iconRes)
    }

    private companion object {
        const val BADGE_TEXT_SIZE = 9f
    }
}
