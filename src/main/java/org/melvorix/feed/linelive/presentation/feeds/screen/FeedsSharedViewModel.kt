package org.melvorix.feed.linelive.presentation.feeds.screen

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.melvorix.feed.presentation.linelive.models.ScreenState
import org.melvorix.ui_common.utils.flows.OneExecuteActionFlow

/**
 * What the newer feed's host and the lists under it share: the query, the title, the step shown,
 * and what a list asks the host to open next.
 */
class FeedsSharedViewModel : ViewModel() {

    sealed interface ViewAction {
        data class ShowChampsTab(val sportIds: List<Long>, val countries: Set<Int>, val top: Boolean) : ViewAction
        data class SetToolbarTitle(val title: String) : ViewAction
    }

    private val enabledState = MutableStateFlow(true)
    private val searchQuery = MutableStateFlow("")
    private val screenState = MutableStateFlow(ScreenState.SPORTS)
    private val title = MutableStateFlow("")
    private val titleVisible = MutableStateFlow(true)
    private val bottomBarVisible = MutableStateFlow(true)

    val actionFlow = OneExecuteActionFlow<ViewAction>()

    fun enabledStateFlow(): Flow<Boolean> = enabledState

    fun searchQueryFlow(): Flow<String> = searchQuery

    fun screenState(): StateFlow<ScreenState> = screenState

    fun title(): StateFlow<String> = title

    fun titleVisible(): StateFlow<Boolean> = titleVisible

    fun bottomBarVisible(): StateFlow<Boolean> = bottomBarVisible

    fun setQuery(query: String) {
        searchQuery.value = query
    }

    fun setScreenState(state: ScreenState) {
        screenState.value = state
    }

    fun setTitle(value: String) {
        title.value = value
    }

    fun updateTitleVisibility(titleVisible: Boolean) {
        this.titleVisible.value = titleVisible
    }

    fun updateBottomBarVisibility(bottomBarVisible: Boolean) {
        this.bottomBarVisible.value = bottomBarVisible
    }

    /** The chosen sports open as their champs, of one country when one is chosen, under the given title. */
    fun onSportsByCountryAction(sportIds: List<Long>, countryId: Int?, title: String) {
        actionFlow.emit(ViewAction.SetToolbarTitle(title))
        actionFlow.emit(ViewAction.ShowChampsTab(sportIds, setOfNotNull(countryId), top = false))
    }
}
