package org.melvorix.ui_common.viewcomponents.views.search

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SearchView

/** The toolbar's search field. */
class SearchMaterialViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SearchView(context, attrs) {

    /** Opens the field at once instead of showing only its icon. */
    fun setExpanded(expanded: Boolean) {
        isIconified = !expanded
    }
}
