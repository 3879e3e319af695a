/*
 * Loads the sports list for one screen type, maps it to UI models and exposes it as a flow
 * filtered by a search query, while tracking a multi-selection capped at ten ids. Collecting
 * getItemsState starts loadData, and stopping that collection cancels the load job. Each loaded
 * list first reconciles the current selection against the new items, then is stored in sportItems,
 * which drives the base class's items state and loading flag. Selection limits and champ-opening
 * requests reach the view as SportActionEvent or ShowSelectionLimit events through actions().
 */
package org.melvorix.feed.newest.presentation.feeds.child.sports.items

import androidx.lifecycle.viewModelScope
import connection.ConnectionObserver
import analytics.FeedsAnalytics
import feedresources.R
import feedviewmodels.BaseSportsViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.asFlow
import org.melvorix.domain.betting.feed.linelive.scenaries.newest.LoadSportsScenario
import org.melvorix.domain.betting.feed.linelive.usecases.newest.SetStreamFilterStateUseCase
import org.melvorix.domain.betting.feed.linelive.usecases.newest.SetTimeFilterStateUseCase
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.linelive.presentation.sports.SportUiModel
import org.melvorix.feed.linelive.presentation.utils.SelectionHelper
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.utils.launchCatching
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import rx.applySchedulers
import sportmappers.SportItemMapper
import sportmodels.toSportsScreenType

class SportItemsViewModel(
    private val loadSportsScenario: LoadSportsScenario,
    private val lottieConfigurator: LottieConfigurator,
    private val feedsAnalytics: FeedsAnalytics,
    private val sportItemMapper: SportItemMapper,
    private val screenType: LineLiveScreenType,
    connectionObserver: ConnectionObserver,
    errorHandler: ErrorHandler,
    setStreamFilterStateUseCase: SetStreamFilterStateUseCase,
    setTimeFilterStateUseCase: SetTimeFilterStateUseCase
) : BaseSportsViewModel(
    setStreamFilterStateUseCase,
    setTimeFilterStateUseCase,
    lottieConfigurator,
    connectionObserver,
    errorHandler
) {
    /**
     * Actions sent to the view; UnselectPositionAction asks the view to undo a check at a position
     * that would exceed the selection limit.
     */
    sealed interface SportAction : ViewEvent.Action {
        data class OpenChampAction(val ids: List<Long>) : SportAction
        data class UnselectPositionAction(val position: Int) : SportAction
    }

    sealed interface SelectionState {
        object Empty : SelectionState
        /**
         * As built by createSelectionState, Shown always has at least one id, so count is never
         * zero.
         */
        data class Shown(
            val ids: Set<Long>,
            val count: Int,
            val maxCount: Int
        ) : SelectionState
    }

    /**
     * Latest mapped list, unfiltered; hasItems and openSelectedChamps read it, while query
     * filtering happens only in the flow returned by getItemsState.
     */
    private val sportItems = MutableStateFlow<List<SportUiModel>>(value = listOf())

    private val searchQuery = MutableStateFlow(value = "")

    private val selectionState = MutableStateFlow<SelectionState>(value = SelectionState.Empty)

    /**
     * Handle of the running load, kept so that refresh and the end of collection can cancel it
     * through cancelLoading.
     */
    private var loadJob: Job? = null

    override fun clearItems() {
        sportItems.value = listOf()
    }

    override fun hasItems(): Boolean {
        return sportItems.value.isNotEmpty()
    }

    override fun loadData() {
        // Every emission is mapped and then reconciled with the current selection before it is
        // published, so the selection is checked against each new list.
        val itemsObserver = loadSportsScenario
            .invoke(screenType)
            .map { sports -> sports.map { sportItemMapper(entity = it) } }
            .doOnNext(::actualizeSelections)
            .applySchedulers()

        // Errors from the collection go to the base class's onDataLoadingError; the Rx stream
        // becomes a cancellable flow, so cancelling loadJob stops delivery.
        loadJob = viewModelScope.launchCatching(
            onError = {
                onDataLoadingError(throwable = it)
            },
        ) {
            itemsObserver
                .asFlow()
                .cancellable()
                .collect(::onDataLoaded)
        }
    }

    private fun actualizeSelections(items: List<SportUiModel>) {
        SelectionHelper.actualizeSelectedIds(
            selectedIds = selectionState.value.selectedIdsOf(),
            items = items,
            idSelector = { id, sport -> sport.id == id },
            onChange = { actualIds ->
                selectionState.value = createSelectionState(actualIds)
            }
        )
    }

    private fun filterItems(
        items: List<SportUiModel>,
        query: String
    ): List<SportUiModel> {
        // Case-insensitive substring match: query "Foot" keeps both "Football" and "Table
        // football".
        val lowercaseQuery = query.lowercase()
        return items.filter { lowercaseQuery in it.name.lowercase() }
    }

    private fun Flow<List<SportUiModel>>.filterByQuery(): Flow<List<SportUiModel>> {
        // combine re-emits when either the items or the query change, so typing refilters the last
        // list without reloading it.
        return this.combine(flow = searchQuery) { items, query ->
            if (query.isNotEmpty()) {
                filterItems(items = items, query = query)
            } else {
                items
            }
        }
    }

    fun getItemsState(): Flow<List<SportUiModel>> {
        return sportItems
            .onStart { loadData() }
            // Stops the running load once the items are no longer collected
            .onCompletion { cancelLoading() }
            .filterByQuery()
            .onEach { items ->
                val state = if (items.isNotEmpty()) {
                    ItemsState.Content
                } else {
                    val (set, resId) = if (searchQuery.value.isNotEmpty()) {
                        LottieSet.SEARCH to R.string.nothing_found
                    } else {
                        LottieSet.ERROR to R.string.currently_no_events
                    }
                    ItemsState.Empty(
                        lottieConfig = lottieConfigurator.getConfig(set, resId)
                    )
                }
                itemsState().value = state
            }
    }

    fun getSelectionFlow(): Flow<SelectionState> = selectionState

    /**
     * The ids are copied with toSet, and an empty set maps to Empty rather than to a zero-count
     * Shown.
     */
    private fun createSelectionState(ids: Set<Long>): SelectionState {
        return if (ids.isNotEmpty()) {
            SelectionState.Shown(
                ids = ids.toSet(),
                count = ids.size,
                maxCount = MAX_SELECTION_COUNT
            )
        } else {
            SelectionState.Empty
        }
    }

    fun getSelectionValue(): SelectionState = selectionState.value

    private fun onDataLoaded(items: List<SportUiModel>) {
        // Runs on every emission, so the loading flag set by refresh is cleared as soon as the
        // first list arrives.
        loadingState().value = false
        sportItems.value = items
    }

    /**
     * The selection is cleared only when the argument is false.
     */
    fun resetSelectionIfHidden(isCollapsed: Boolean) {
        if (!isCollapsed) {
            selectionState.value = SelectionState.Empty
        }
    }

    fun setQuery(query: String) {
        searchQuery.value = query
    }

    /**
     * The old job is cancelled first so its late emissions cannot overwrite the results of the new
     * load.
     */
    fun refresh() {
        cancelLoading()
        loadingState().value = true
        loadData()
    }

    fun openSelectedChamps() {
        // Only selected ids still present in the loaded list are opened, in list order rather than
        // in selection order.
        val sports = sportItems.value.filter { it.id in selectionState.value.selectedIdsOf() }
        openChamp(ids = sports.map { it.id })
    }

    fun updateSelection(
        position: Int,
        selectedIds: Set<Long>
    ) {
        // The limit is checked on the incoming set: with 11 ids the stored selection is left
        // unchanged, and the view gets a limit message plus a request to uncheck that position; 10
        // ids are accepted.
        if (selectedIds.size > MAX_SELECTION_COUNT) {
            actions().emit(
                value = ViewEvent.ShowSelectionLimit(limit = MAX_SELECTION_COUNT)
            )
            actions().emit(
                value = ViewEvent.SportActionEvent(
                    action = SportAction.UnselectPositionAction(position = position)
                )
            )
        } else {
            selectionState.value = createSelectionState(ids = selectedIds)
        }
    }

    fun onSportClicked(id: Long) {
        // The click is logged with the screen type before the single champ is opened.
        feedsAnalytics.logSportClick(itemId = id, sportsScreenType = screenType.toSportsScreenType())
        openChamp(ids = listOf(id))
    }

    fun openChamp(ids: List<Long>) {
        actions().emit(value = ViewEvent.SportActionEvent(action = SportAction.OpenChampAction(ids = ids)))
    }

    /**
     * Restores a selection from an array; duplicates collapse into one id, and an empty array
     * gives Empty.
     */
    fun setSelectedIds(ids: LongArray) {
        selectionState.value = createSelectionState(ids = ids.toSet())
    }

    private fun SelectionState.selectedIdsOf(): Set<Long> {
        return when (this) {
            SelectionState.Empty -> emptySet()
            is SelectionState.Shown -> ids
        }
    }

    private fun cancelLoading() {
        // Only an existing, still-active job is cancelled; a null or finished job is left alone.
        with(receiver = loadJob) {
            if (this != null &&
                isActive) {
                cancel()
            }
        }
    }

    private companion object {
        private const val MAX_SELECTION_COUNT = 10
    }
}
