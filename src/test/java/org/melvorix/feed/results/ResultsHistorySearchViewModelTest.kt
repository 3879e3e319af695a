/*
 * Builds ResultsHistorySearchViewModel from the app's dependencies and the app's router, and
 * drives it as its screen would. Chip and game flows are collected into local variables inside its
 * viewModelScope; the test waits first for the hints, then for the Content state after a search,
 * then for navigation. The final step reads the activity Robolectric records as started to check
 * that the chosen game's id is passed on.
 */
package org.melvorix.feed.results

import android.content.Intent
import androidx.lifecycle.viewModelScope
import interactors.ResultsSearchInteractor
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.analytics.domain.scope.MainAnalytics
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.domain.betting.result.models.GameItem
import org.melvorix.feed.results.presentation.searching.ResultsHistorySearchViewModel
import org.melvorix.feed.results.presentation.searching.ResultsHistorySearchViewModel.ViewState
import org.melvorix.ui_common.utils.NetworkConnectionUtil
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.views.MultiLineChipsListView.ChipItem
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import popularsearch.PopularSearchInteractor

/** The results search; its screen is not in the program, so the view model is driven here. */
@RunWith(RobolectricTestRunner::class)
class ResultsHistorySearchViewModelTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Read through the stub backend's context on each access.
     */
    private val app get() = backend.context as App

    /**
     * The app's router is passed in, so findGame navigates within the launched main activity.
     */
    private fun viewModel(): ResultsHistorySearchViewModel {
        val deps = app.dependencies
        return ResultsHistorySearchViewModel(
            ResultsSearchInteractor(deps.serviceGenerator(), deps.appSettingsManager()),
            PopularSearchInteractor(deps.serviceGenerator(), deps.appSettingsManager()),
            deps.profileInteractor(), deps.appScreensProvider(), NetworkConnectionUtil(app), MainAnalytics(app),
            app.router, deps.errorHandler(), LottieConfigurator(), deps.connectionObserver(),
        )
    }

    @Test
    fun hintsShowFoundGamesListAndOneOpensOnTheGameScreen() {
        backend.json("PopularSearch/GetHints", """{"Success": true, "Value": [{"id": "1", "text": "North FC", "value": "North"}]}""")
        backend.json(
            "ResultGames/Search",
            """{"Success": true, "Value": [{"id": 700, "sportId": 1, "champName": "Premier League", "teamOne": "North FC",
               "teamTwo": "South United", "score": "2:1", "dateStart": 1700000000}]}""",
        )
        // The activity is kept so its shadow can report the started activity at the end.
        val activity = launchMainScreen(backend).get()
        val viewModel = viewModel()
        var chips = emptyList<ChipItem>()
        var games = emptyList<GameItem>()
        viewModel.viewModelScope.launch { viewModel.chipsFlow.collect { chips = it } }
        viewModel.viewModelScope.launch { viewModel.gamesFlow.collect { games = it } }
        // Hints load without any query; the chip takes its id, text and value from the hint's JSON
        // fields.
        backend.idleUntil { chips.isNotEmpty() }
        assertEquals(listOf(ChipItem("1", "North FC", "North")), chips)

        viewModel.search("north")
        // Waiting on the Content state rather than on games makes sure the search has finished
        // before the list is read.
        backend.idleUntil { viewModel.viewStateFlow.value == ViewState.Content }
        // Each game is formatted as "teamOne - teamTwo score" to compare against the stubbed
        // match.
        assertEquals(listOf("North FC - South United 2:1"), games.map { "${it.teamOne} - ${it.teamTwo} ${it.score}" })

        // Game 700 must start an activity whose "selected_game_id" long extra is 700; the default
        // 0 is what a missing extra would give.
        viewModel.findGame(700)
        backend.idleUntil()
        val opened: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(700L, opened.getLongExtra("selected_game_id", 0))
    }
}
