/*
 * Loads the feed's countries and the sports of one chosen country, and sends the chosen sports
 * onward as a custom action. refresh loads the countries together with the kept choice, picks a
 * country and hands off to loadSports. Every country change goes through loadSports, which stores
 * the choice, clears the marks and reloads the sports. The shown lists are combined from the state
 * flows, so a new query, mark or load redraws them without a reload.
 */
package org.melvorix.feed.linelive.presentation.feeds.child.sports.bycountries

import analytics.FeedsAnalytics
import betonyours.BetOnYoursFilterInteractor
import countriesadapter.CountryItem
import feedfilter.FeedItem
import feedfilter.FeedsLineLiveInteractor
import feedresources.R
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.linelive.presentation.feeds.child.AbstractItemsDesignSystemViewModel
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import rx.applySchedulers
import screentypes.isLive
import sportmodels.toSportsScreenType
import sportsadapter.SportSelectItem

/** The sports of one country, or several of them chosen together, to open as that country's champs. */
class SportsByCountryCustomAction(
    val sportIds: List<Long>,
    val countryId: Int?,
    val title: String,
) : AbstractItemsDesignSystemViewModel.ViewAction.CustomAction

/**
 * "Bets on yours": the feed's countries in a strip and the sports of the chosen one. The country
 * chosen is kept in [BetOnYoursFilterInteractor], so the screen opens on it again; with none kept
 * the first country is taken, and the filter button drops the choice for the sports of all of them.
 */
class SportsByCountryDesignSystemViewModel(
    private val screenType: LineLiveScreenType,
    private val feedsInteractor: FeedsLineLiveInteractor,
    private val betOnYoursFilterInteractor: BetOnYoursFilterInteractor,
    private val feedsAnalytics: FeedsAnalytics,
    private val lottieConfigurator: LottieConfigurator,
    private val errorHandler: ErrorHandler,
) : AbstractItemsDesignSystemViewModel() {

    /**
     * Shown while at least one sport is marked, with the count against the limit, e.g. Visible(3,
     * 10).
     */
    sealed interface BottomBarState {
        object Hidden : BottomBarState
        data class Visible(val selectedCount: Int, val maxCount: Int) : BottomBarState
    }

    private val countries = MutableStateFlow<List<FeedItem>>(emptyList())
    /**
     * Null stands for all countries at once.
     */
    private val countryId = MutableStateFlow<Int?>(null)
    private val sports = MutableStateFlow<List<FeedItem>>(emptyList())
    private val selectedIds = MutableStateFlow<Set<Long>>(emptySet())
    private val query = MutableStateFlow("")
    private var enabled = true
    /**
     * Kept so that a newer country's sports load replaces an older one still running.
     */
    private var sportsLoading: Disposable? = null

    init {
        refresh()
    }

    /**
     * Ids are compared as Int, and a row is marked when its id matches the chosen country's; with
     * none chosen, no row is marked.
     */
    fun countries(): Flow<List<CountryItem>> = combine(countries, countryId) { list, chosen ->
        list.map { CountryItem(it.id.toInt(), it.name, it.id.toInt() == chosen) }
    }

    /**
     * The query is trimmed and matched ignoring case, so " ten " keeps Tennis and Table tennis; an
     * empty query keeps all.
     */
    fun sports(): Flow<List<SportSelectItem>> = combine(sports, selectedIds, query) { list, selected, text ->
        list.filter { it.name.contains(text.trim(), ignoreCase = true) }
            .map { SportSelectItem(it.id, it.name, it.count, it.id in selected) }
    }

    fun bottomBarState(): Flow<BottomBarState> = selectedIds.map {
        if (it.isEmpty()) BottomBarState.Hidden else BottomBarState.Visible(it.size, MAX_SELECTED)
    }

    override fun refresh() {
        refreshing.value = true
        // The country list and the kept choice arrive together. first(emptySet()) takes one
        // emission of the kept ids, or an empty set if the stream ends without one.
        Single.zip(
            feedsInteractor.getCountries(screenType.isLive),
            betOnYoursFilterInteractor.getSelectedIds().first(emptySet()),
        ) { list, kept -> list to kept }
            .applySchedulers()
            .subscribe({ (list, kept) ->
                countries.value = list
                // With countries 3, 7 and 9 and 7 kept, 7 is chosen. With nothing kept, or only
                // ids not in the list, 3 is chosen. With no countries the result is null, which
                // means the sports of all countries.
                val chosen = list.firstOrNull { it.id in kept } ?: list.firstOrNull()
                loadSports(chosen?.id?.toInt())
            }, ::onLoadError)
            .disposeOnCleared()
    }

    fun onSearchQueryChanged(text: String) {
        query.value = text
    }

    /** While the host disables its lists (a dialog over them, a search under way) their taps do nothing. */
    fun onEnabledStateChanged(enabled: Boolean) {
        this.enabled = enabled
    }

    fun onCountryClick(id: Int) {
        // Clicking the country already chosen does not reload.
        if (enabled && id != countryId.value) loadSports(id)
    }

    fun onFilterClick() {
        // Only drops a choice that exists.
        if (enabled && countryId.value != null) loadSports(null)
    }

    fun onSportClick(screenName: String, sportId: Long) {
        if (!enabled) return
        feedsAnalytics.logSportClick(sportId, screenType.toSportsScreenType())
        // The click is logged even when the sport is no longer in the list; in that case no action
        // is sent.
        val sport = sports.value.firstOrNull { it.id == sportId } ?: return
        sendCustomAction(SportsByCountryCustomAction(listOf(sportId), countryId.value, sport.name))
    }

    /** A sport is marked or unmarked; no more than [MAX_SELECTED] are marked at once. */
    fun onSportSelectClick(sportId: Long) {
        if (!enabled) return
        val selected = selectedIds.value
        selectedIds.value = when {
            sportId in selected -> selected - sportId
            // At ten marked, a further sport is ignored without a message, while unmarking still
            // works.
            selected.size < MAX_SELECTED -> selected + sportId
            else -> selected
        }
    }

    /** The marked sports open together, in the list's order, under the country's name. */
    fun onBottomBarButtonClick() {
        // The marks are put in the sports' order. Marks whose sport has since gone are dropped,
        // and with none left nothing happens.
        val ids = sports.value.map { it.id }.filter { it in selectedIds.value }
        if (!enabled || ids.isEmpty()) return
        // With all countries chosen, the title is empty.
        val title = countries.value.firstOrNull { it.id.toInt() == countryId.value }?.name.orEmpty()
        selectedIds.value = emptySet()
        sendCustomAction(SportsByCountryCustomAction(ids, countryId.value, title))
    }

    private fun loadSports(country: Int?) {
        countryId.value = country
        // Marks belong to one country's sports, so a change of country clears them.
        selectedIds.value = emptySet()
        // Keeps the choice for the next opening; null is stored as an empty set.
        betOnYoursFilterInteractor.setSelectedIds(setOfNotNull(country?.toLong()))
        refreshing.value = true
        sportsLoading?.dispose()
        sportsLoading = feedsInteractor.getSports(screenType.isLive, country)
            .applySchedulers()
            .subscribe({ list ->
                refreshing.value = false
                sports.value = list
                // An empty list gets the no-events state instead of the content.
                items.value = if (list.isEmpty()) {
                    ItemsState.Empty(lottieConfigurator.getConfig(LottieSet.ERROR, R.string.currently_no_events))
                } else {
                    ItemsState.Content
                }
            }, ::onLoadError)
            .also { it.disposeOnCleared() }
    }

    private fun onLoadError(throwable: Throwable) {
        refreshing.value = false
        items.value = ItemsState.Error(lottieConfigurator.getConfig(LottieSet.ERROR, R.string.data_retrieval_error))
        errorHandler.handleError(throwable)
    }

    private companion object {
        const val MAX_SELECTED = 10
    }
}
