/*
 * Tests a leader board view model against the StubBackend server, with the JSON for
 * "CyberGames/LeaderBoard" queued by each test. settledState runs the app's startup, builds the
 * view model for game 5 and champ 7 from the app's dependencies, and returns the first state that
 * is not Loading. The tests expect one row per team, the Empty state with nothing_found for an
 * empty team list, and the Error state with data_retrieval_error for a Success false reply.
 */
package org.melvorix.cyber.section.impl.presentation

import android.app.Application
import coroutines.CoroutinesLib
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import navigation.CyberGamesNavigator
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.cyber.section.api.presentation.LeaderBoardScreenParams
import org.melvorix.cyber.section.impl.data.datasource.CyberGamesLeaderBoardDataSource
import org.melvorix.cyber.section.impl.data.repository.CyberGamesLeaderBoardRepositoryImpl
import org.melvorix.cyber.section.impl.domain.usecase.GetLeaderBoardUseCase
import org.melvorix.cyber.section.impl.presentation.leaderboard.LeaderBoardUiState
import org.melvorix.cyber.section.impl.presentation.leaderboard.LeaderBoardViewModel
import org.melvorix.cyber.section.impl.presentation.leaderboard.organization.LeaderBoardOrganizationItem
import org.melvorix.starter.presentation.starter.StarterActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The leader board's view model (no screen of this checkout shows it) on the started app's server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LeaderBoardViewModelTest {

    /**
     * Each test gets its own rule, so replies queued in one test do not reach another.
     */
    @get:Rule
    val backend = StubBackend()

    private val dependencies get() = (backend.context as App).dependencies

    @Test
    fun boardShowsATeamARow() {
        // Team B has no image and no prize, and its expected row shows the defaults: an empty
        // image string and 0.0. A's integer prize of 10 is expected as 10.0.
        backend.json("CyberGames/LeaderBoard", """{"Success": true, "Value": {"teams": [{"name": "A", "image": "a.png", "prize": 10}, {"name": "B"}]}}""")

        val content = settledState() as LeaderBoardUiState.Content

        assertEquals(listOf(LeaderBoardOrganizationItem("A", "a.png", 10.0), LeaderBoardOrganizationItem("B", "", 0.0)), content.items)
    }

    @Test
    fun emptyBoardSaysNothingFoundAndAFailureSaysSo() {
        backend.json("CyberGames/LeaderBoard", """{"Success": true, "Value": {"teams": []}}""")
        // An empty team list is expected as the Empty state, not Error, unlike an empty discipline
        // list in the cyber content test.
        assertEquals(R.string.nothing_found, (settledState() as LeaderBoardUiState.Empty).lottie.textRes)

        // settledState builds a new view model on each call, so this refusal is what the second
        // load reads.
        backend.json("CyberGames/LeaderBoard", """{"Success": false, "Error": "Closed"}""")
        assertEquals(R.string.data_retrieval_error, (settledState() as LeaderBoardUiState.Error).lottie.textRes)
    }

    private fun settledState(): LeaderBoardUiState {
        val app = backend.context as Application
        Robolectric.buildActivity(StarterActivity::class.java).setup()
        // Waits until the start activity has launched its next activity, which marks the end of
        // startup.
        backend.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val viewModel = LeaderBoardViewModel(
            LeaderBoardScreenParams(gameId = 5, champId = 7),
            dependencies.connectionObserver(),
            CoroutineDispatchers(),
            dependencies.errorHandler(),
            dependencies.lottieConfigurator(),
            CoroutinesLib(),
            CyberGamesNavigator(dependencies.router(), dependencies.appScreensProvider(), dependencies.context()),
            GetLeaderBoardUseCase(CyberGamesLeaderBoardRepositoryImpl(CyberGamesLeaderBoardDataSource(dependencies.serviceGenerator()))),
        )
        // Any state other than Loading ends the wait, so Content, Empty and Error all return here,
        // and the 5,000 ms timeout fails the test if none comes.
        return runBlocking { withTimeout(5_000) { viewModel.state.first { it !is LeaderBoardUiState.Loading } } }
    }
}
