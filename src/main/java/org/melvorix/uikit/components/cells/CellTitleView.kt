package org.melvorix.uikit.components.cells

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The title of a list cell. */
class CellTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun setTitle(title: CharSequence) {
        text = title
    }
}
