package org.melvorix.feed.linelive.presentation.feeds.screen

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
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
        data class ShowGameItems(val champIds: List<Long>, val title: String) : ViewAction
        data class OpenChamp(val sportId: Long, val champId: Long, val title: String) : ViewAction
        data class SetSearchQuery(val query: String) : ViewAction
        data class SetFilter(val filter: Boolean) : ViewAction
        data class SetSportsFilter(val filter: Boolean) : ViewAction
        data object CloseSearch : ViewAction
        data object ShowSportsTab : ViewAction
        data object ShowSportsTabReset : ViewAction
        data class SetToolbarElevation(val elevation: Boolean) : ViewAction
    }

    private val enabledState = MutableStateFlow(true)
    private val searchQuery = MutableStateFlow("")
    private val screenState = MutableStateFlow(ScreenState.SPORTS)
    private val title = MutableStateFlow("")
    private val titleVisible = MutableStateFlow(true)
    private val bottomBarVisible = MutableStateFlow(true)
    private val screenType = MutableStateFlow<LineLiveScreenType?>(null)
    private val champsOpened = MutableStateFlow(false)
    private val liveGroupOpened = MutableStateFlow(false)

    /** Set false by a host that covers its lists; with none, they count as shown. */
    private val screenVisible = MutableStateFlow(true)

    val actionFlow = OneExecuteActionFlow<ViewAction>()

    /** A query for the host to put into its search field. */
    val searchQueryFlow = OneExecuteActionFlow<String>()

    /** The host's feed type; null until the host sets it. */
    val screenTypeFlow: Flow<LineLiveScreenType> = screenType.filterNotNull()

    private var addCyberFlag = false

    /** Whether the host's search counts only the sports picked in its filter. */
    private var sportsFilterSearch = false

    fun enabledStateFlow(): Flow<Boolean> = enabledState

    fun searchQueryFlow(): Flow<String> = searchQuery

    fun screenState(): StateFlow<ScreenState> = screenState

    fun title(): StateFlow<String> = title

    fun titleVisible(): StateFlow<Boolean> = titleVisible

    fun bottomBarVisible(): StateFlow<Boolean> = bottomBarVisible

    fun screenVisibleFlow(): Flow<Boolean> = screenVisible

    /** The feed type that the host shows; null until a host sets it. */
    fun currentScreenType(): LineLiveScreenType? = screenType.value

    /** What a champs list tells its host: that it, or one of the live group, was opened. */
    fun setChampsOpened(opened: Boolean) {
        champsOpened.value = opened
    }

    fun setLiveGroupOpened(opened: Boolean) {
        liveGroupOpened.value = opened
    }

    /** The lists filter by the query; the host's filter takes it through [ViewAction.SetSearchQuery]. */
    fun setQuery(query: String) {
        searchQuery.value = query
        actionFlow.emit(ViewAction.SetSearchQuery(query))
    }

    /** A search opened anew starts from all items. */
    fun openSearch() {
        setQuery("")
    }

    fun setSearchCount(sportsFilterActive: Boolean) {
        sportsFilterSearch = sportsFilterActive
    }

    fun setAddCyberFlag(addCyberFlag: Boolean) {
        this.addCyberFlag = addCyberFlag
    }

    fun setScreenType(screenType: LineLiveScreenType) {
        this.screenType.value = screenType
    }

    /**
     * The host's first list: the sports, or with [ids] given for a later step, the champs of those
     * sports or the games of those champs.
     */
    fun initialize(state: ScreenState, ids: LongArray) {
        screenState.value = state
        when {
            state == ScreenState.CHAMPS && ids.isNotEmpty() ->
                actionFlow.emit(ViewAction.ShowChampsTab(ids.toList(), emptySet(), top = false))
            state == ScreenState.GAMES && ids.isNotEmpty() ->
                actionFlow.emit(ViewAction.ShowGameItems(ids.toList(), title.value))
            else -> actionFlow.emit(ViewAction.ShowSportsTab)
        }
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

    /** The champs' games open under the title given; the feed type is the host's own. */
    fun showGames(champIds: List<Long>, screenType: LineLiveScreenType, title: String) {
        actionFlow.emit(ViewAction.SetToolbarTitle(title))
        actionFlow.emit(ViewAction.ShowGameItems(champIds, title))
    }

    fun openChamp(sportId: Long, champId: Long, title: String) {
        actionFlow.emit(ViewAction.OpenChamp(sportId, champId, title))
    }

    /** The chosen sports open as their champs, of one country when one is chosen, under the given title. */
    fun onSportsByCountryAction(sportIds: List<Long>, countryId: Int?, title: String) {
        actionFlow.emit(ViewAction.SetToolbarTitle(title))
        actionFlow.emit(ViewAction.ShowChampsTab(sportIds, setOfNotNull(countryId), top = false))
    }
}
