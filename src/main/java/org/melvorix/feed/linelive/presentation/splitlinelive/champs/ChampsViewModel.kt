/*
 * Loads the champs of the chosen sports once at start and again on each refresh. It keeps them,
 * the favourite ids, the query and the selection in plain fields, and publishes the state derived
 * from these through four streams: refreshing, content, selection and one-shot messages. Every
 * change to the query, the favourites or multiselect ends in showChamps or showSelection, which
 * rebuild their whole state from the fields. All loading and favourite calls run in
 * viewModelScope.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive.champs

import androidx.lifecycle.viewModelScope
import com.melvorix.favorites.data.FavoriteChampsRepository
import feedfilter.FeedItem
import feedfilter.FeedsFilterInteractor
import feedfilter.FeedsLineLiveInteractor
import feedresources.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import models.ChampItem
import models.toChampItems
import models.withFavorites
import models.withSubChamps
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import org.melvorix.ui_common.viewmodel.core.BaseViewModel
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

/**
 * The champs of one feed (live or line, [live]) for the sports chosen in the feed's filter,
 * narrowed by the search query. A tap opens a champ's games; with multiselect on, it marks the
 * champ instead, up to [MAX_SELECTED] of them. A row's star adds its champ to the user's favourite
 * champs or takes it off.
 */
class ChampsViewModel(
    private val live: Boolean,
    private val feedsInteractor: FeedsLineLiveInteractor,
    private val filterInteractor: FeedsFilterInteractor,
    private val navigator: ChampsNavigator,
    private val favoriteChampsRepository: FavoriteChampsRepository,
    private val errorHandler: ErrorHandler,
    private val lottieConfigurator: LottieConfigurator,
) : BaseViewModel() {

    /**
     * Exactly one of these is shown: the rows, an error view after a failed load, or an empty view
     * when no champ matches the query.
     */
    sealed interface ContentState {
        data class Items(val items: List<ChampItem>) : ContentState
        data class Error(val model: EmptyViewModel) : ContentState
        data class Empty(val model: EmptyViewModel) : ContentState
    }

    /**
     * NoSelection while multiselect is off; Selected carries the marked ids and is visible only
     * once at least one is marked.
     */
    sealed interface SelectionState {
        object NoSelection : SelectionState
        data class Selected(val ids: Set<Long>, val maxAllowedCount: Int, val isVisible: Boolean) : SelectionState
    }

    /**
     * One-shot events for the screen, sent through the channel below rather than kept as state.
     */
    sealed interface MessageState {
        /** The rows of [ids] were marked ([added]) or unmarked. */
        data class Update(val ids: Set<Long>, val added: Boolean) : MessageState
        data class SelectOnlySome(val count: Int) : MessageState
        object ExceededLimit : MessageState
    }

    /**
     * Top-level feed items, each of which can carry sub-champs; the search filters only these by
     * name.
     */
    private var champs: List<FeedItem> = emptyList()
    private var favoriteIds: Set<Long> = emptySet()
    private var query = ""
    private var multiselect = false
    /**
     * A linked set keeps the marking order, and a second mark of the same id has no effect.
     */
    private val selectedIds = linkedSetOf<Long>()

    private val refreshing = MutableStateFlow(false)
    private val content = MutableStateFlow<ContentState>(ContentState.Items(emptyList()))
    private val selection = MutableStateFlow<SelectionState>(SelectionState.NoSelection)
    /**
     * receiveAsFlow hands each message to one collector only once, so toasts and row updates are
     * not replayed after the screen is recreated.
     */
    private val messages = Channel<MessageState>(Channel.BUFFERED)

    /**
     * The first load starts before the query stream is collected, and each emitted query
     * re-filters whatever champs are loaded by then.
     */
    init {
        load()
        viewModelScope.launch { filterInteractor.getSearchQuery().asFlow().collect(::onSearchQueryChanged) }
    }

    fun refreshingState(): StateFlow<Boolean> = refreshing

    fun contentState(): StateFlow<ContentState> = content

    fun selectionState(): StateFlow<SelectionState> = selection

    fun messageState(): Flow<MessageState> = messages.receiveAsFlow()

    fun currentSelectionState(): SelectionState = selection.value

    fun onRefresh() = load()

    fun onSearchQueryChanged(query: String) {
        this.query = query
        showChamps()
    }

    /** Sub-champs are always listed under their champ, so there is nothing to expand. */
    fun onExpandedChanged(expanded: Boolean) = Unit

    fun onMultiselectChanged(active: Boolean) {
        multiselect = active
        // Turning multiselect off drops every mark, so turning it on again starts empty.
        if (!active) selectedIds.clear()
        showSelection()
    }

    /**
     * Restored ids are added to the set as they are, without checking them against MAX_SELECTED.
     */
    fun restoreSelectedIds(ids: LongArray) {
        selectedIds.addAll(ids.toList())
        showSelection()
    }

    fun onChampClicked(id: Long, title: String) {
        // The id is searched among champs and their sub-champs alike; an id not among them makes
        // the tap do nothing.
        val champ = champs.flatMap { it.withSubChamps() }.firstOrNull { it.id == id } ?: return
        if (multiselect) {
            // A tap toggles: a marked champ is unmarked, otherwise it is marked, subject to the
            // limit.
            if (champ.id in selectedIds) onChampUnselected(champ.id) else onChampSelected(champ.id)
        } else {
            navigator.openChampGames(champ.sportId, setOf(champ.id), title)
        }
    }

    fun onChampSelected(id: Long) {
        // With 10 ids already marked, an eleventh is refused, and only the SelectOnlySome message
        // is sent.
        if (selectedIds.size >= MAX_SELECTED) {
            messages.trySend(MessageState.SelectOnlySome(MAX_SELECTED))
            return
        }
        selectedIds.add(id)
        messages.trySend(MessageState.Update(setOf(id), added = true))
        showSelection()
    }

    fun onChampUnselected(id: Long) {
        selectedIds.remove(id)
        messages.trySend(MessageState.Update(setOf(id), added = false))
        showSelection()
    }

    fun onAllChampsUnselected() {
        // The ids are copied before clearing, so the message names every row that lost its mark.
        val ids = selectedIds.toSet()
        selectedIds.clear()
        messages.trySend(MessageState.Update(ids, added = false))
        showSelection()
    }

    fun onCancelSelectionClicked() = onAllChampsUnselected()

    /** The star asks for the champ to be a favourite ([favorite]) or not; favourites at their limit refuse it. */
    fun onFavoriteStateChanged(id: Long, favorite: Boolean) {
        viewModelScope.launch {
            try {
                // The await yields the state the repository ended with; asking for a favourite and
                // getting false means the limit was reached.
                val isFavorite = favoriteChampsRepository.setFavorite(id, favorite).await()
                if (favorite && !isFavorite) messages.trySend(MessageState.ExceededLimit)
                // favoriteIds follows the result rather than the request, so the star shows the
                // real state.
                favoriteIds = if (isFavorite) favoriteIds + id else favoriteIds - id
                showChamps()
            } catch (error: Throwable) {
                errorHandler.handleError(error)
            }
        }
    }

    private fun load() {
        viewModelScope.launch {
            refreshing.value = true
            try {
                // Only the first emitted set of sport ids is used; a later filter change needs
                // another load.
                champs = feedsInteractor.getChamps(filterInteractor.getSportIds().firstOrError().await(), live).await()
                favoriteIds = favoriteChampIds()
                showChamps()
            } catch (error: Throwable) {
                errorHandler.handleError(error)
                // A failed load replaces the content with the error view, but champs keeps its old
                // value.
                content.value = ContentState.Error(lottieConfigurator.getConfig(LottieSet.ERROR, R.string.feed_empty))
            } finally {
                // Runs on success and failure alike, so the refresh spinner always stops.
                refreshing.value = false
            }
        }
    }

    /** The user's favourite champs; without them (signed out) the stars stay as they were. */
    private suspend fun favoriteChampIds(): Set<Long> = try {
        // A failure here keeps the previous favourite ids rather than failing the whole load.
        favoriteChampsRepository.getFavoriteChampIds().await()
    } catch (error: Throwable) {
        errorHandler.handleError(error)
        favoriteIds
    }

    private fun showChamps() {
        // An empty query matches every name, so all champs show; the match ignores case, so "pre"
        // finds "Premier".
        val shown = champs.filter { it.name.contains(query, ignoreCase = true) }.map { it.withFavorites(favoriteIds) }
        content.value = if (shown.isEmpty()) {
            ContentState.Empty(lottieConfigurator.getConfig(LottieSet.SEARCH, R.string.feed_empty))
        } else {
            // The checked ids are copied so the rows do not share the mutable set.
            ContentState.Items(shown.toChampItems(multiSelect = multiselect, checked = selectedIds.toSet(), live = live))
        }
    }

    private fun showSelection() {
        // Selected is rebuilt on every call, so every change to the set emits a new value.
        selection.value = if (multiselect) {
            SelectionState.Selected(selectedIds.toSet(), MAX_SELECTED, isVisible = selectedIds.isNotEmpty())
        } else {
            SelectionState.NoSelection
        }
    }

    companion object {
        /**
         * The most champs that can be marked at once in multiselect.
         */
        const val MAX_SELECTED = 10
    }
}

/** Opens the games of chosen champs, where the screen that lists the champs shows games. */
fun interface ChampsNavigator {
    fun openChampGames(sportId: Long, champIds: Set<Long>, champName: String)
}
