/*
 * Prepares the fragment's search view: it starts iconified, each text change goes to the secondary
 * view model's query handler, submitting hides the keyboard, and the fragment's close-keyboard
 * area is bound to the view.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

import org.melvorix.ui_common.utils.KeyboardCloseAreaBinder
import org.melvorix.ui_common.utils.hideKeyboard
import org.melvorix.ui_common.viewcomponents.views.search.SearchMaterialViewNew
import org.melvorix.ui_common.viewcomponents.views.search.SimpleSearchViewInputListener

class SearchViewConfigurer(
    private val fragment: SplitLineLiveFragment,
) : (SearchMaterialViewNew) -> Unit {
    override fun invoke(searchView: SearchMaterialViewNew) {
        searchView.setIconifiedByDefault(true)
        val viewModel = fragment.secondaryViewModelOf()
        // Submitting only hides the keyboard, because the query already reaches the view model on
        // every text change.
        searchView.setOnQueryTextListener(
            SimpleSearchViewInputListener(
                onTextChanged = viewModel::onQueryChanged,
                onTextSubmitted = searchView::hideKeyboard
            )
        )
        KeyboardCloseAreaBinder.bind(searchView, fragment.viewBinding.closeKeyboardArea)
    }
}
