/*
 * Builds RefereeTeamViewModel over a RefereeTeamRepositoryImpl on the app's service generator and
 * settings with sportId 1, its use case and a fresh Router. The StubBackend rule answers the
 * referee-by-teams request. After idling until the view state leaves Loading, the test pairs each
 * icon header with the cell at the same index in the single row. The check therefore holds however
 * the columns are ordered.
 */
package org.melvorix.statistic.referee_team

import dispatchers.CoroutineDispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.statistic.referee_team.data.RefereeTeamRemoteDataSource
import org.melvorix.statistic.referee_team.data.RefereeTeamRepositoryImpl
import org.melvorix.statistic.referee_team.presentation.RefereeTeamViewModel
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import org.robolectric.RobolectricTestRunner
import resources.R
import teamuimodels.RefereeTeamUiHeader
import teamusecases.GetRefereeStatisticByTeamsUseCase

/**
 * The referee-by-teams table, on the app's own repository and the server stand-in (its screen is
 * not in this checkout): the penalty and card icons stand over the teams' own counts.
 */
@RunWith(RobolectricTestRunner::class)
class RefereeTeamViewModelTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun iconColumnsShowPenaltiesAndCards() {
        // Each statistic field gets a distinct number from 1 to 13, so a cell's value shows which
        // field it came from. The statistic's playerId 7 equals the item's id 7.
        backend.json(
            "statisticGame/v1/referee/teams",
            """{"Success": true, "Value": {"items": [{"id": "7", "title": "Lions", "value": ""}],
               "statistics": [{"playerId": "7", "matches": 1, "minutes": 2, "goals": 3, "assists": 4,
               "yellowCards": 5, "shots": 6, "passes": 7, "tackles": 8, "fouls": 9, "penalties": 10,
               "redCards": 11, "offsides": 12, "saves": 13}]}}"""
        )
        launchMainScreen(backend).get()
        val dependencies = (backend.context as App).dependencies
        val repository = RefereeTeamRepositoryImpl(
            CoroutineDispatchers(),
            RefereeTeamRemoteDataSource(dependencies.serviceGenerator()),
            dependencies.appSettingsManager(),
            sportId = 1
        )
        // Rethrows, so any failed load or mapping ends the test.
        val errors = object : ErrorHandler {
            override fun handleError(throwable: Throwable, errorCallback: (Throwable) -> Unit) = throw throwable
        }
        val viewModel = RefereeTeamViewModel(GetRefereeStatisticByTeamsUseCase(repository), "r1", errors, Router())
        // The state is read only after it leaves Loading, and the cast below then requires
        // Content.
        backend.idleUntil { viewModel.viewState.value !is RefereeTeamViewModel.ViewState.Loading }

        val model = (viewModel.viewState.value as RefereeTeamViewModel.ViewState.Content).model
        val row = model.rows.single()
        // Headers and row cells are matched by position, so each icon header needs a cell at the
        // same index.
        val underIcons = model.headers.withIndex()
            .filter { it.value is RefereeTeamUiHeader.Icon }
            .associate { (it.value as RefereeTeamUiHeader.Icon).imgResId to row[it.index].value }
        // Penalty must show 10, yellow card 5 and red card 11, each field's own number, so no icon
        // stands over a neighbouring count.
        assertEquals(
            mapOf(R.drawable.ic_penalty to "10", R.drawable.ic_yellow_card to "5", R.drawable.ic_red_card to "11"),
            underIcons
        )
        // There is exactly one cell per header, so the positional pairing above cannot run past
        // the row.
        assertEquals(model.headers.size, row.size)
    }
}
