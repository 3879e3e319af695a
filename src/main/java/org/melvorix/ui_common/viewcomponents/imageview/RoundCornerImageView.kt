/*
 * Rounds all four corners of a ShapeableImageView by one fixed radius.
 */
package org.melvorix.ui_common.viewcomponents.imageview

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel

/** A picture with rounded corners, such as a team logo. */
class RoundCornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ShapeableImageView(context, attrs, defStyleAttr) {

    init {
        shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(CORNER_FRACTION_OF_SIZE).build()
    }

    private companion object {
        /**
         * A float passed to setAllCornerSizes is an absolute size in pixels, so every corner is 8
         * px, whatever the view's size.
         */
        const val CORNER_FRACTION_OF_SIZE = 8f
    }
}
