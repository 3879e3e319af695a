package org.melvorix.uikit.components.cells

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.updatePadding
import uikit.R

/** A list cell: its picture, title and right-hand part in a row; the last cell of a block has a gap under it. */
class CellLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun setLast(last: Boolean) {
        updatePadding(bottom = if (last) resources.getDimensionPixelSize(R.dimen.space_6) else 0)
    }
}
