/*
 * Builds a SportGameRepositoryImpl by hand from the app's dependencies and runs the live and line
 * game use cases on the main scope. Every ScenarioRequest they emit is recorded, and the flow's
 * end is noted. Stubbed GetGameZip responses from the backend rule feed the repository once its
 * base URL points at the stub server. The live test checks the reload period by moving main-looper
 * time in one-second steps. The line test checks that a null game gives one error and that the
 * flow ends after a further wait.
 */
package org.melvorix.sportgame.impl.gamedetails

import android.os.Looper
import dispatchers.CoroutineDispatchers
import eventrepositories.CoefViewPrefsRepository
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.sportgame.impl.data.datasource.local.GameDetailsLocalDataSource
import org.melvorix.sportgame.impl.data.datasource.local.SportLocalDataSource
import org.melvorix.sportgame.impl.data.datasource.local.SubGamesLocalDataSource
import org.melvorix.sportgame.impl.data.datasource.remote.SportGameRemoteDataSource
import org.melvorix.sportgame.impl.data.repository.SportGameRepositoryImpl
import org.melvorix.sportgame.impl.domain.usecase.mainscenario.LineGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.mainscenario.LiveGameUseCase
import org.melvorix.ui_common.providers.StringUtilsProvider
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scenario.ScenarioRequest

/** The game screen's game details from the feed: how often a game is reloaded, and when it stops. */
@RunWith(RobolectricTestRunner::class)
class GameDetailsUseCaseTest {

    @get:Rule
    val backend = StubBackend()

    private val scope = MainScope()
    private val app get() = backend.context as App
    /**
     * Lazy, so the app's dependencies are read on first use inside a test, after the rule has been
     * applied.
     */
    private val repository by lazy {
        SportGameRepositoryImpl(
            SportLocalDataSource(app.dependencies.dictionariesRepository()),
            app.dependencies.appSettingsManager(),
            CoefViewPrefsRepository(app),
            SportGameRemoteDataSource(app.dependencies.serviceGenerator()),
            SubGamesLocalDataSource(),
            GameDetailsLocalDataSource(),
            CoroutineDispatchers(),
            StringUtilsProvider(app)
        )
    }
    /**
     * Every emission of the flow under test, in order.
     */
    private val loads = mutableListOf<ScenarioRequest>()
    /**
     * Set when the flow completes, whether it ends normally or is cancelled.
     */
    private var finished = false

    @After
    fun stop() = scope.cancel()

    @Test
    fun aLiveGameIsReloadedEveryEightSeconds() {
        backend.json("LiveFeed/GetGameZip", game(score = "1:0"))
        // The game is loaded once at the start; the other arguments are passed as they stand.
        collect { LiveGameUseCase(repository)(501L, 0L, false) }
        backend.idleUntil { loads.size == 1 }

        // The cast fails if the first emission is anything other than a successful refresh.
        val game = (loads.single() as ScenarioRequest.RefreshRequest.Success).gameDetails
        // The sport name comes from sportId 1; the teams and score come from the stub.
        assertEquals(listOf("Football", "North FC", "South United", "1:0"), listOf(game.sportName, game.teamOne, game.teamTwo, game.score))

        backend.json("LiveFeed/GetGameZip", game(score = "2:0"))
        // Seven seconds bring no reload and the eighth brings one, so the period is eight seconds.
        advance(7)
        assertEquals(1, loads.size)
        advance(1)
        backend.idleUntil { loads.size == 2 }
        assertEquals("2:0", (loads.last() as ScenarioRequest.RefreshRequest.Success).gameDetails.score)
    }

    @Test
    fun aLineGameTheFeedHasNoDetailsForEndsTheLoading() {
        // The feed answers successfully but with no game.
        backend.json("LineFeed/GetGameZip", """{"Success": true, "Error": "", "Value": null}""")
        collect { LineGameUseCase(repository)(502L, 0L, false) }
        backend.idleUntil { loads.isNotEmpty() }
        // The only emission is an initial-load error, and the flow stays open after it.
        assertEquals(listOf(ScenarioRequest.InitialLoadRequest.Error), loads)
        assertFalse(finished)

        // After 30 more seconds the flow completes without emitting anything else.
        advance(30)
        backend.idleUntil { finished }
        assertTrue(finished)
        assertEquals(1, loads.size)
    }

    private fun game(score: String) = """{"Success": true, "Error": "", "Value":
        {"id": 501, "sportId": 1, "champName": "Premier League", "teamOne": "North FC", "teamTwo": "South United",
         "score": "$score", "timeStart": 1797000000, "live": true, "subGames": [{"id": 5011, "title": "1st half"}]}}"""

    private fun collect(load: suspend () -> Flow<ScenarioRequest>) {
        // The repository is built outside the app's usual wiring, so the service must be pointed
        // at the stub server before loading starts.
        app.dependencies.serviceModule().setBaseUrl(backend.server.url)
        // onCompletion is placed before collect so it sees the upstream's end.
        scope.launch { load().onCompletion { finished = true }.collect { loads += it } }
    }

    private fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}
