/*
 * Builds SportItemsViewModel by hand from the running app's dependency graph, with the live-group
 * screen type, and drives it through its query and selection calls. Its flows are collected inside
 * its own viewModelScope into local variables, and idleUntil lets the stubbed loads and emissions
 * land before each assertion. The first test loads two live sports, narrows them by query and
 * checks the empty state; the second sends a selection over the limit and then one within it,
 * checking the emitted events and the resulting selection state.
 */
package org.melvorix.feed.newest

import androidx.lifecycle.viewModelScope
import feedviewmodels.BaseSportsViewModel.ItemsState
import feedviewmodels.BaseSportsViewModel.ViewEvent
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.domain.betting.feed.linelive.scenaries.newest.LoadSportsScenario
import org.melvorix.domain.betting.feed.linelive.usecases.newest.SetStreamFilterStateUseCase
import org.melvorix.domain.betting.feed.linelive.usecases.newest.SetTimeFilterStateUseCase
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.newest.presentation.feeds.child.sports.items.SportItemsViewModel
import org.melvorix.feed.newest.presentation.feeds.child.sports.items.SportItemsViewModel.SelectionState
import org.melvorix.feed.newest.presentation.feeds.child.sports.items.SportItemsViewModel.SportAction
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.robolectric.RobolectricTestRunner
import sportmappers.SportItemMapper

/** The newer feed's sports list; its screen is not in the program, so the view model is driven here. */
@RunWith(RobolectricTestRunner::class)
class SportItemsViewModelTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * A fresh view model on each call; the one filter interactor goes into both the stream and the
     * time use case, so both write to the same object.
     */
    private fun viewModel(): SportItemsViewModel {
        val deps = (backend.context as App).dependencies
        val filter = deps.feedsFilterInteractor()
        return SportItemsViewModel(
            LoadSportsScenario(deps.feedsLineLiveInteractor()), LottieConfigurator(), deps.feedsAnalytics(),
            SportItemMapper(), LineLiveScreenType.LIVE_GROUP, deps.connectionObserver(), deps.errorHandler(),
            SetStreamFilterStateUseCase(filter), SetTimeFilterStateUseCase(filter),
        )
    }

    @Test
    fun liveSportsNarrowToTheQueryAndNothingFoundSaysSo() {
        backend.json(
            "LiveFeed/GetSportsZip",
            """{"Success": true, "Value": [{"id": 1, "name": "Football", "count": 5}, {"id": 3, "name": "Basketball", "count": 2}]}""",
        )
        launchMainScreen(backend)
        val viewModel = viewModel()
        var shown: List<String>? = null
        // Only names are kept; idleUntil waits for both stubbed sports, so the later assertions
        // see the filtered list rather than the first load.
        viewModel.viewModelScope.launch { viewModel.getItemsState().collect { items -> shown = items.map { it.name } } }
        backend.idleUntil { shown?.size == 2 }

        // "FOOT" in capitals still keeps "Football", so the match ignores case.
        viewModel.setQuery("FOOT")
        backend.idleUntil()
        assertEquals(listOf("Football"), shown)

        // "tennis" matches neither sport: the list empties and the state becomes Empty with the
        // nothing_found text.
        viewModel.setQuery("tennis")
        backend.idleUntil()
        assertEquals(emptyList<String>(), shown)
        assertEquals(R.string.nothing_found, (viewModel.itemsState().value as ItemsState.Empty).lottieConfig.textRes)
    }

    @Test
    fun aSelectionOverTenIsRefusedAndTheTappedRowUnselected() {
        val viewModel = viewModel()
        val events = mutableListOf<ViewEvent>()
        // Actions are collected before updateSelection so no event emitted by it is missed.
        viewModel.viewModelScope.launch { viewModel.actions().collect { events += it } }

        // Eleven ids (1 to 11) pass the limit of 10: a limit event with 10 comes first, then an
        // unselect of the tapped position 4, and the selection stays Empty.
        viewModel.updateSelection(position = 4, selectedIds = (1L..11L).toSet())
        backend.idleUntil()
        assertEquals(
            listOf(ViewEvent.ShowSelectionLimit(10), ViewEvent.SportActionEvent(SportAction.UnselectPositionAction(4))),
            events,
        )
        assertEquals(SelectionState.Empty, viewModel.getSelectionValue())

        // Two ids fit: the state becomes Shown with the set, count 2 and limit 10, and is read
        // with no idleUntil before it.
        viewModel.updateSelection(position = 2, selectedIds = setOf(1L, 3L))
        assertEquals(SelectionState.Shown(setOf(1L, 3L), 2, 10), viewModel.getSelectionValue())
    }
}
