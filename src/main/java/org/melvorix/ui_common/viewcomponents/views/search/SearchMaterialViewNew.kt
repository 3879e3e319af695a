package org.melvorix.ui_common.viewcomponents.views.search

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SearchView
import org.melvorix.ui_common.utils.hideKeyboard
import searchquery.SearchQueryHandler

/** The toolbar's search field. */
class SearchMaterialViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SearchView(context, attrs) {

    /** Opens the field at once instead of showing only its icon. */
    fun setExpanded(expanded: Boolean) {
        isIconified = !expanded
    }

    /** Hands what is typed to the search of [handler]'s screen; submitting only closes the keyboard. */
    fun searchViewCallback(handler: SearchQueryHandler) {
        setOnQueryTextListener(
            SimpleSearchViewInputListener(handler.searchQueryComponent().searchQueryListener()) { hideKeyboard() }
        )
    }
}
