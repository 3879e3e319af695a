package org.melvorix.feed.linelive.presentation.feeds.screen

import androidx.lifecycle.ViewModel
import feedfilter.FeedsFilterInteractor
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import org.melvorix.domain.betting.feed.linelive.models.TimeFilter
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.flows.OneExecuteActionFlow
import screentype.ScreenTypeUtils

/**
 * The newer feed host's toolbar and back steps. The filters are kept in [FeedsFilterInteractor],
 * which the feeds' lists and the time-filter dialog read as well.
 */
class FeedsViewModel(
    private val filterInteractor: FeedsFilterInteractor,
    private val router: Router,
) : ViewModel() {

    data class FilterItem(val visible: Boolean, val active: Boolean)

    data class FilterTitles(val enabled: Boolean)

    data class ToolbarState(
        val isSearchOpen: Boolean,
        val sportsFilter: FilterItem,
        val streamFilter: FilterItem,
        val timeFilter: FilterItem,
        val filterTitles: FilterTitles,
    )

    sealed interface ViewAction {
        data object PopChildFragment : ViewAction
        data class ShowTimeFilter(val timeFilter: TimeFilter) : ViewAction
    }

    private var timeFilter = TimeFilter.NOT

    private val toolbarState = MutableStateFlow(
        ToolbarState(
            isSearchOpen = false,
            sportsFilter = FilterItem(visible = true, active = false),
            streamFilter = FilterItem(visible = true, active = filterInteractor.isStreamEnabled()),
            timeFilter = FilterItem(visible = true, active = false),
            filterTitles = FilterTitles(enabled = true),
        )
    )

    val toolbarStateFlow: StateFlow<ToolbarState> = toolbarState

    val viewActionFlow = OneExecuteActionFlow<ViewAction>()

    /** With more than the root list on the child stack the top one goes, else the screen itself. */
    fun popBackStack(backStackEntryCount: Int) {
        if (backStackEntryCount > 1) viewActionFlow.emit(ViewAction.PopChildFragment) else router.exit()
    }

    fun onBackPressed() {
        router.exit()
    }

    fun setSearchVisible(visible: Boolean) {
        toolbarState.update { it.copy(isSearchOpen = visible) }
    }

    fun setSearchQuery(query: String) {
        filterInteractor.setSearchQuery(query)
    }

    /** The lists read the switch from the filter, as under the older feed host. */
    fun onMultiselectClick() {
        filterInteractor.switchMultiSelect()
    }

    fun onStreamClick() {
        val enabled = !filterInteractor.isStreamEnabled()
        filterInteractor.setStreamEnabled(enabled)
        toolbarState.update { it.copy(streamFilter = it.streamFilter.copy(active = enabled)) }
    }

    fun onTimeFilterClick() {
        viewActionFlow.emit(ViewAction.ShowTimeFilter(timeFilter))
    }

    fun setTimeFilter(filter: TimeFilter) {
        timeFilter = filter
        filterInteractor.setTimeFilter(filter)
        toolbarState.update { it.copy(timeFilter = it.timeFilter.copy(active = filter != TimeFilter.NOT)) }
    }

    fun setStartDate(date: Date) {
        filterInteractor.setStartTime(date.time)
    }

    fun setEndDate(date: Date) {
        filterInteractor.setEndTime(date.time)
    }

    fun setFilter(enabled: Boolean) {
        toolbarState.update { it.copy(filterTitles = FilterTitles(enabled)) }
    }

    fun setSportsFilter(active: Boolean) {
        toolbarState.update { it.copy(sportsFilter = it.sportsFilter.copy(active = active)) }
    }

    /** A live feed has neither the stream nor the time filter: its games are all on now. */
    fun onScreenTypeChanged(screenType: LineLiveScreenType) {
        val live = ScreenTypeUtils.isLiveType(screenType)
        filterInteractor.setLiveMode(live)
        toolbarState.update {
            it.copy(streamFilter = it.streamFilter.copy(visible = !live), timeFilter = it.timeFilter.copy(visible = !live))
        }
    }
}
