/*
 * Builds RefereeTourViewModel over a RefereeTourRepositoryImpl on the app's service generator and
 * settings with sportId 1, its use case and a fresh Router. The StubBackend rule answers the
 * referee-by-tournaments request. Once the state leaves Initial it must be Content. The test then
 * reads the row's values in column order and pairs each icon header with the cell at its index.
 */
package org.melvorix.statistic.referee_tour

import dispatchers.CoroutineDispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.statistic.referee_tour.data.RefereeTourRemoteDataSource
import org.melvorix.statistic.referee_tour.data.RefereeTourRepositoryImpl
import org.melvorix.statistic.referee_tour.presentation.RefereeTourViewModel
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import org.robolectric.RobolectricTestRunner
import resources.R
import teamuimodels.RefereeTeamUiHeader
import usecases.RefereeStatisticUseCase

/**
 * The referee-by-tournaments table, on the app's own repository and the server stand-in (its
 * screen is not in this checkout): one row per tournament, the icons over the penalty and card
 * counts, a count the server leaves out shown as zero.
 */
@RunWith(RobolectricTestRunner::class)
class RefereeTourViewModelTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun rowsFollowTheColumnsWithTheIconsOverTheirCounts() {
        // One tournament item. The JSON carries eight counts, while the row below has nine cells.
        backend.json(
            "statisticGame/v1/referee/tournaments",
            """{"Success": true, "Value": {"items": [{"team": {"name": "Premier Cup"}, "matches": 12,
               "wins": 5, "draws": 4, "losses": 3, "penalties": 2, "goals": 30, "yellowCards": 41,
               "redCards": 1}]}}"""
        )
        launchMainScreen(backend).get()
        val dependencies = (backend.context as App).dependencies
        val repository = RefereeTourRepositoryImpl(
            CoroutineDispatchers(),
            RefereeTourRemoteDataSource(dependencies.serviceGenerator()),
            dependencies.appSettingsManager(),
            sportId = 1
        )
        // Rethrows, so a failed load fails the test rather than leaving the state unchanged.
        val errors = object : ErrorHandler {
            override fun handleError(throwable: Throwable, errorCallback: (Throwable) -> Unit) = throw throwable
        }
        val viewModel = RefereeTourViewModel(RefereeStatisticUseCase(repository), "r1", errors, Router())
        // The wait is on Initial, not Loading, because Initial is the state this view model starts
        // in.
        backend.idleUntil { viewModel.observeState().value !is RefereeTourViewModel.UiState.Initial }

        val model = (viewModel.observeState().value as RefereeTourViewModel.UiState.Content).model
        // The row title is taken from the item's team.name.
        assertEquals(listOf("Premier Cup"), model.items.map { it.title })
        val row = model.rows.single()
        // The expected cells are 12 matches, 5 wins, 4 draws, 3 losses, 2 penalties, 30 goals and
        // 41 yellow cards. Then comes a "0" for the count the response leaves out, and finally 1
        // red card.
        assertEquals(listOf("12", "5", "4", "3", "2", "30", "41", "0", "1"), row.map { it.value })
        val underIcons = model.headers.withIndex()
            .filter { it.value is RefereeTeamUiHeader.Icon }
            .associate { (it.value as RefereeTeamUiHeader.Icon).imgResId to row[it.index].value }
        // The penalty, yellow and red icons must sit over 2, 41 and 1, which are the fifth,
        // seventh and ninth cells.
        assertEquals(
            mapOf(R.drawable.ic_penalty to "2", R.drawable.ic_yellow_card to "41", R.drawable.ic_red_card to "1"),
            underIcons
        )
    }
}
