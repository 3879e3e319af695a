/*
 * Keeps a choice list's search. search filters the given entries and shows either the matches or
 * an empty view, and resetSearch shows the whole list again. searchActive records which of the two
 * was called last.
 */
package org.melvorix.registration.registration.presenter.starter.registration

import com.melvorix.onexuser.domain.registration.RegistrationChoice
import moxy.InjectViewState
import org.melvorix.registration.R
import org.melvorix.registration.registration.view.starter.registration.RegistrationChoiceItemView
import org.melvorix.ui_common.moxy.presenters.BaseMoxyPresenter
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet

/** Filters a choice list by what the user types; a search that finds nothing says so. */
@InjectViewState
class RegistrationChoiceItemPresenter : BaseMoxyPresenter<RegistrationChoiceItemView>() {

    private var searchActive = false

    fun isSearchActive(): Boolean = searchActive

    /** Entries whose text holds [query], case aside. */
    fun search(items: List<RegistrationChoice>, query: String) {
        searchActive = true
        // Case-insensitive substring match: for Germany, Algeria and France the query GER keeps
        // Germany and Algeria; an empty query keeps every entry.
        val found = items.filter { it.text.contains(query, ignoreCase = true) }
        if (found.isEmpty()) viewState.showEmptyView(EmptyViewModel(LottieSet.SEARCH, R.string.nothing_found)) else viewState.showItems(found)
    }

    fun resetSearch() {
        searchActive = false
        viewState.showAllItems()
    }
}
