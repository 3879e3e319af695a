package org.melvorix.ui_common.viewcomponents.views.search

import androidx.appcompat.widget.SearchView

/** Hands each change of the query on; a submitted query only closes the keyboard. */
class SimpleSearchViewInputListener(
    private val onTextChanged: (String) -> Unit,
    private val onSubmit: () -> Unit,
) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String): Boolean {
        onTextChanged(newText)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        onSubmit()
        return true
    }
}
