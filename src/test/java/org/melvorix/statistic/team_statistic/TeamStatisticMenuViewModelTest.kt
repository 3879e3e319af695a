/*
 * Builds TeamStatisticMenuViewModel on a StatisticRepositoryImpl with the app's service generator
 * and settings, its use case and TeamStatisticUiMapper. The StubBackend rule answers the team menu
 * request. The view model also takes an empty TwoTeamHeaderDelegate, the app's connection observer
 * and theme provider, and the ids 501 and 1. After the state leaves Loading, the test reads the
 * menu list from Content and pairs each title with its mapped type.
 */
package org.melvorix.statistic.team_statistic

import dispatchers.CoroutineDispatchers
import menumappers.TeamStatisticUiMapper
import menuusecases.TeamStatisticMenuUseCase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.statistic.core.data.repository.StatisticRepositoryImpl
import org.melvorix.statistic.core.presentation.base.delegates.TwoTeamHeaderDelegate
import org.melvorix.statistic.team_statistic.domain.models.TeamStatisticMenuType
import org.melvorix.statistic.team_statistic.presentation.viewmodels.TeamStatisticMenuViewModel
import org.melvorix.statistic.team_statistic.presentation.viewmodels.TeamStatisticMenuViewModel.UiState
import org.melvorix.ui_common.utils.ErrorHandler
import org.robolectric.RobolectricTestRunner

/**
 * A team's statistic menu, on the app's own repository and the server stand-in (its screen is not
 * in this checkout): each entry with its section, a code this app doesn't know as UNKNOWN.
 */
@RunWith(RobolectricTestRunner::class)
class TeamStatisticMenuViewModelTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun theMenuListsEachEntryWithItsSection() {
        // Three entries. Codes 1 and 8 are expected to map to known types, and 42 is expected to
        // map to UNKNOWN.
        backend.json(
            "statisticGame/v1/team/menu",
            """{"Success": true, "Value": {"menu": [{"type": 1, "title": "Squad"},
               {"type": 8, "title": "Best players"}, {"type": 42, "title": "Kits"}]}}"""
        )
        launchMainScreen(backend).get()
        val dependencies = (backend.context as App).dependencies
        val repository = StatisticRepositoryImpl(
            dependencies.serviceGenerator(), dependencies.appSettingsManager(), CoroutineDispatchers()
        )
        // Rethrows, so a failed load fails the test.
        val errors = object : ErrorHandler {
            override fun handleError(throwable: Throwable, errorCallback: (Throwable) -> Unit) = throw throwable
        }
        // An anonymous TwoTeamHeaderDelegate with no overrides compiles only if every member of
        // that interface has a default.
        val viewModel = TeamStatisticMenuViewModel(
            TeamStatisticMenuUseCase(repository), TeamStatisticUiMapper(), 501L, errors,
            object : TwoTeamHeaderDelegate {}, dependencies.connectionObserver(), 1L, dependencies.themeProvider()
        )
        backend.idleUntil { viewModel.observeState().value !is UiState.Loading }

        val menu = (viewModel.observeState().value as UiState.Content).teamStatisticMenuList
        // Unlike the referee card, an unknown code here stays in the list as UNKNOWN instead of
        // being dropped, and response order is kept.
        assertEquals(
            listOf(
                "Squad" to TeamStatisticMenuType.TEAM_MEMBERS,
                "Best players" to TeamStatisticMenuType.BEST_PLAYERS,
                "Kits" to TeamStatisticMenuType.UNKNOWN
            ),
            menu.map { it.name to it.type }
        )
    }
}
