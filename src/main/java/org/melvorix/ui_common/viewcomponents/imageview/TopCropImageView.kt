/*
 * Recomputes, on each layout, a matrix that scales the picture to cover the view while keeping its
 * top-left corner in place.
 */
package org.melvorix.ui_common.viewcomponents.imageview

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** Scales its picture to the view's width and keeps the picture's top: a backdrop under a header. */
class TopCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val picture = drawable
        if (picture != null && picture.intrinsicWidth > 0 && picture.intrinsicHeight > 0) {
            // The larger ratio makes the picture cover the view. Example: a 1000x500 view and a
            // 500x500 picture give max(2, 1) = 2, a 1000x1000 picture whose bottom half is cut
            // off.
            val scale = maxOf((r - l).toFloat() / picture.intrinsicWidth, (b - t).toFloat() / picture.intrinsicHeight)
            imageMatrix = Matrix().apply { setScale(scale, scale) }
        }
        return super.setFrame(l, t, r, b)
    }
}
