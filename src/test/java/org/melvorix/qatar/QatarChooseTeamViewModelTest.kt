/*
 * Builds QatarChooseTeamViewModel on a QatarTeamsRepository made from the app's dependencies,
 * after starting the app through StarterActivity. Every state and event is collected into states
 * and events, and loaded() reads the latest state as DataLoaded. tap() flips one team's selection
 * through a copy of its item. The tests cover choosing, restoring the predefined team, saving, the
 * cap of ten teams, and the warning on back.
 */
package org.melvorix.qatar

import android.app.Application
import org.melvorix.starter.presentation.starter.StarterActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.melvorix.onexuser.data.user.UserPreferences
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import navigation.QatarNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.qatar.impl.data.QatarTeamsRepository
import org.melvorix.qatar.impl.domain.usecases.LoadFavoriteTeamsIdsUseCase
import org.melvorix.qatar.impl.domain.usecases.LoadQatarTeamsUseCase
import org.melvorix.qatar.impl.domain.usecases.PredefinedTeamIdsUseCase
import org.melvorix.qatar.impl.domain.usecases.SaveFavoriteTeamsUseCase
import org.melvorix.qatar.impl.presentation.team.QatarChooseTeamViewModel
import org.melvorix.qatar.impl.presentation.team.QatarChooseTeamViewModel.ViewEvent
import org.melvorix.qatar.impl.presentation.team.QatarChooseTeamViewModel.ViewState
import org.melvorix.ui_common.router.Router
import org.robolectric.RobolectricTestRunner
import teammapper.QatarTeamMapper
import teamsmapper.QatarTeamsMapper

/** Choosing favourite teams (no screen of its own in the checkout), on the app's dependencies and the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class QatarChooseTeamViewModelTest {

    @get:Rule
    val backend = StubBackend()

    private val states = mutableListOf<ViewState>()
    private val events = mutableListOf<ViewEvent>()
    private lateinit var repository: QatarTeamsRepository

    private fun viewModel(teamCount: Int): QatarChooseTeamViewModel {
        // Worked example: teamCount 3 gives ids 1 to 3 named "Team 1" to "Team 3". predefined is
        // [1], so team 1 is the one restored by resetToDefaultSelection.
        val teams = (1..teamCount).joinToString(",") { """{"id": $it, "name": "Team $it", "image": ""}""" }
        backend.json("qatar/teams", """{"teams": [$teams], "predefined": [1]}""")
        // The reply is registered before the app starts.
        startApp()
        val dependencies = (backend.context as App).dependencies
        repository = QatarTeamsRepository(backend.context, dependencies.serviceGenerator(), dependencies.appSettingsManager())
        return QatarChooseTeamViewModel(
            QatarNavigator(Router()),
            LoadQatarTeamsUseCase(repository),
            dependencies.errorHandler(),
            SaveFavoriteTeamsUseCase(repository),
            LoadFavoriteTeamsIdsUseCase(repository),
            PredefinedTeamIdsUseCase(repository),
            QatarTeamsMapper(),
            QatarTeamMapper(),
        ).also { vm ->
            vm.viewModelScope.launch { vm.observeState().collect { states += it } }
            // Both collectors are launched before idling, so the first loaded state is recorded.
            vm.viewModelScope.launch { vm.observeEvents().collect { events += it } }
            backend.idleUntil()
        }
    }

    /** Starts the app as the launcher does, which points it at the server stand-in. */
    private fun startApp() {
        UserPreferences(backend.context).saveUser("token-1", 7L)
        Robolectric.buildActivity(StarterActivity::class.java).setup()
        val app = shadowOf(backend.context as Application)
        // App start counts as finished once StarterActivity has started another activity.
        backend.idleUntil { app.peekNextStartedActivity() != null }
    }

    /**
     * The cast throws if the last state is not DataLoaded, so every action in these tests must end
     * in a loaded state.
     */
    private fun loaded() = states.last() as ViewState.DataLoaded

    private fun QatarChooseTeamViewModel.tap(id: Long) {
        val item = loaded().teams.first { it.id == id }
        // The copy gets the flipped isSelected, leaving the item in the current state unchanged,
        // and the view model receives the wanted selection.
        onTeamClick(item.copy().apply { isSelected = !item.isSelected })
        backend.idleUntil()
    }

    @Test
    fun aChosenTeamIsSavedAndTheSuggestedOneCanBeRestored() {
        val vm = viewModel(3)
        // At start the reset action is enabled and accept is not.
        assertTrue(loaded().enableResetChooseTeam)
        assertFalse(loaded().enabledButtonAccept)

        vm.tap(2)
        assertEquals(1, loaded().selectedTeams)
        assertTrue(loaded().enabledButtonAccept)

        // Reset leaves only the predefined team 1 selected.
        vm.resetToDefaultSelection()
        backend.idleUntil()
        assertEquals(listOf(1L), loaded().teams.filter { it.isSelected }.map { it.id })

        vm.saveFavoriteTeams()
        backend.idleUntil()
        // The ids written to the repository match the restored selection, and the screen is asked
        // to close.
        assertEquals(listOf(1L), repository.getFavoriteTeamIds())
        assertEquals(ViewEvent.CloseScreen, events.last())
    }

    @Test
    fun atTenChosenTeamsTheOthersAreDisabledAndAnEleventhIsRefused() {
        val vm = viewModel(12)
        (1L..10L).forEach { vm.tap(it) }
        assertEquals(10, loaded().selectedTeams)
        // With ten chosen, only those ten stay enabled, and teams 11 and 12 are disabled.
        assertEquals((1L..10L).toList(), loaded().teams.filter { it.isEnabled }.map { it.id })

        vm.tap(11)
        // Tapping team 11 anyway leaves the count at ten.
        assertEquals(10, loaded().selectedTeams)

        vm.onBackPressed()
        backend.idleUntil()
        // Back with changes not yet saved emits ShowResetWarning.
        assertEquals(ViewEvent.ShowResetWarning, events.last())
    }
}
