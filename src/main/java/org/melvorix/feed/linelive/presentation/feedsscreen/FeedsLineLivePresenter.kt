/*
 * Drives the line/live feed screen, which moves from a sports list to a champs list to a games
 * list, by turning view events into calls on the shared filter interactor and into view commands,
 * navigation and analytics. The constructor puts the interactor into live or line mode and opens
 * the screens for any preselected ids. On attach, the presenter subscribes the view to the
 * interactor's time filter, stream filter and games mode streams. Results from child screens
 * arrive through onResultReceived, which advances to the next screen. On destroy, the interactor's
 * state is cleared.
 */
package org.melvorix.feed.linelive.presentation.feedsscreen

import analytics.FeedsAnalytics
import android.os.Bundle
import betonyours.BetOnYoursFilterInteractor
import configs.ConfigInteractor
import feedfilter.FeedsFilterInteractor
import feedscreens.FeedScreenFactory
import io.reactivex.disposables.CompositeDisposable
import moxy.InjectViewState
import org.melvorix.domain.betting.feed.linelive.models.TimeFilter
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.linelive.presentation.utils.SearchQueryHandler
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import screentype.ScreenTypeUtils

@InjectViewState
class FeedsLineLivePresenter(
    private val filterInteractor: FeedsFilterInteractor,
    private val feedsAnalytics: FeedsAnalytics,
    private val screenType: LineLiveScreenType,
    private val configInteractor: ConfigInteractor,
    private val feedScreenFactory: FeedScreenFactory,
    private val router: Router,
    sportIds: LongArray,
    champIds: LongArray,
    betOnYoursFilterInteractor: BetOnYoursFilterInteractor,
    errorHandler: ErrorHandler
) : BasePresenter<FeedsLineLiveView>(errorHandler), SearchQueryHandler {

    init {
        // Live mode is set first, before any ids are applied, so the id selection lands in a
        // filter that is already in the right mode.
        filterInteractor.setLiveMode(ScreenTypeUtils.isLiveType(screenType))
        applySelectedIds(sportIds, champIds)
        // Every new feed screen starts with an empty bet-on-yours selection.
        betOnYoursFilterInteractor.setSelectedIds(emptySet())
    }

    fun openFeedScreen(screenType: LineLiveScreenType) {
        router.navigateTo(feedScreenFactory.createFeedScreen(screenType))
    }

    fun setSearchQuery(query: String) {
        filterInteractor.setSearchQuery(query)
    }

    fun applyGamesMode(mode: Int) {
        // Mode 2 hides multiselect and shows the games-mode switch; every other value does the
        // reverse.
        when (mode) {
            2 -> {
                viewState.setMultiSelectVisibility(false)
                viewState.setSwitchGamesModeVisibility(true)
            }
            else -> {
                viewState.setMultiSelectVisibility(true)
                viewState.setSwitchGamesModeVisibility(false)
            }
        }
    }

    fun resetFilter() {
        filterInteractor.resetFilter()
    }

    fun loadMoreItems(fragmentsCount: Int, currentFragmentIndex: Int) {
        clearSearchQuery()
        // Pops endFragmentCount - 1 fragments; for example, 4 fragments with current index 1 give
        // end 3, so the loop over 2..3 pops twice and leaves 2.
        val endFragmentCount = fragmentsCount - currentFragmentIndex
        if (endFragmentCount > 1) {
            for (i in 2..endFragmentCount) {
                viewState.popBackStack()
            }
        }
    }

    fun onTimeFilterClicked() {
        // take(1) shows the dialog once with the current filter rather than again on each later
        // change.
        subscribe(filterInteractor.getCurrentTimeFilter().take(1), viewState::showTimeFilterDialog)
    }

    /** Games with a video stream only, or all of them again. */
    fun handleStream() {
        filterInteractor.setStreamEnabled(!filterInteractor.isStreamEnabled())
    }

    /** The sports and champs lists read the switch from the filter and answer with [KEY_MULTISELECT_STATE]. */
    fun multiSelectClick() {
        filterInteractor.switchMultiSelect()
    }

    fun showGamesFilter() {
        viewState.showFeedTypeChooser()
    }

    fun setTimeFilter(filter: TimeFilter) {
        filterInteractor.setTimeFilter(filter)
    }

    fun resetTimeFilter() {
        // Tracking runs after the switch, so the mode it reads and reports is the one just
        // switched to.
        filterInteractor.switchGamesMode()
        trackGamesModeSwitch()
    }

    override fun getDestroyDisposables(): CompositeDisposable = super.getDestroyDisposable()

    override fun getDetachDisposables(): CompositeDisposable = super.getDetachDisposable()

    override fun attachView(view: FeedsLineLiveView) {
        super.attachView(view)

        // The icon is set only when the config enables the stream filter, and it is shown only on
        // non-live screens.
        if (configInteractor.getCommonConfig().hasStreamFilter) {
            viewState.setStreamFilterIconVisibility(ScreenTypeUtils.isLiveType(screenType).not())
        }

        subscribe(filterInteractor.getCurrentTimeFilter(), viewState::setFilterIcon)
        subscribe(filterInteractor.getStreamFilterState(), viewState::setStreamFilterIcon)
        subscribe(
            filterInteractor.observeGamesMode(),
            viewState::configureSwitchGamesModeMenuItem
        )
    }

    override fun onDestroy() {
        // Clears the interactor before the base teardown.
        filterInteractor.clear()
        super.onDestroy()
    }

    fun clearSearchQuery() {
        filterInteractor.setSearchQuery(EMPTY_QUERY)
        viewState.collapseSearchView()
    }

    fun onResultReceived(key: String, result: Bundle) {
        // The query is cleared for every key, including keys that match no branch.
        clearSearchQuery()

        when (key) {
            // If the bundle has no array under this key, nothing happens apart from the cleared
            // query.
            KEY_OPEN_CHAMP_IDS -> result.getLongArray(KEY_CHAMP_IDS)?.let {
                filterInteractor.setSportIds(it.toList())
                viewState.openChampsScreen()
            }

            KEY_OPEN_GAME_IDS -> result.getLongArray(KEY_GAME_IDS)?.let {
                // Analytics is recorded before the champ ids are stored and the games screen
                // opens.
                trackGamesMode()
                filterInteractor.setChampIds(it.toSet())
                viewState.openGamesScreen()
            }

            KEY_MULTISELECT_STATE -> {
                // A missing flag counts as inactive.
                val isActive = result.getBoolean(KEY_MULTISELECT_STATE, false)
                viewState.setMultiSelectActivity(isActive)
            }
        }
    }

    fun trackGamesMode() {
        // FULL is reported as full mode; every other mode is reported as short.
        if (filterInteractor.getGamesMode() == GamesListAdapterMode.FULL) {
            feedsAnalytics.trackFullModeGamesOpened()
        } else {
            feedsAnalytics.trackShortModeGamesOpened()
        }
    }
    fun trackGamesModeSwitch() {
        if (filterInteractor.getGamesMode() == GamesListAdapterMode.FULL) {
            feedsAnalytics.trackSwitchedToFullMode()
        } else {
            feedsAnalytics.trackSwitchedToShortMode()
        }
    }

    /**
     * When searchOpened is true, only the query is cleared and nothing is popped. Otherwise one
     * fragment is popped, or the router exits when one or none remain.
     */
    fun handleBack(
        searchOpened: Boolean,
        fragmentCount: Int
    ) {
        if (searchOpened) {
            clearSearchQuery()
            return
        }

        if (fragmentCount > 1) viewState.popBackStack()
        else router.exit()
    }

    fun applySelectedIds(selectedSportIds: LongArray, selectedChampIds: LongArray) {
        // With no sports, champ ids are ignored even when present. For example, sports [1] with
        // champs [] opens only the champs screen, while adding champs also opens the games screen.
        if (selectedSportIds.isEmpty()) return
        filterInteractor.setSportIds(selectedSportIds.toList())
        viewState.openChampsScreen()
        if (selectedChampIds.isNotEmpty()) {
            filterInteractor.setChampIds(selectedChampIds.toSet())
            viewState.openGamesScreen()
        }
    }

    fun clearSelectedChamps() {
        filterInteractor.clearChamps()
    }

    companion object {
        /**
         * Clearing the query writes this value rather than null.
         */
        private const val EMPTY_QUERY = ""
        /**
         * These keys must match the ones child screens use when they post results.
         */
        private const val KEY_OPEN_CHAMP_IDS = "KEY_OPEN_CHAMP_IDS"
        private const val KEY_CHAMP_IDS = "KEY_CHAMP_IDS"
        private const val KEY_OPEN_GAME_IDS = "KEY_OPEN_GAME_IDS"
        private const val KEY_GAME_IDS = "KEY_GAME_IDS"
        private const val KEY_MULTISELECT_STATE = "KEY_MULTISELECT_STATE"
    }
}
