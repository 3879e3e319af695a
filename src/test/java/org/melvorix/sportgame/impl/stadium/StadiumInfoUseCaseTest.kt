/*
 * Loads a game's stadium photos through the real use case and repository, built from the app's own
 * dependencies, while StubBackend answers the stadium request from its local server. Each test
 * registers a JSON answer, and the stadium helper then points the service module at the stub
 * server. The helper runs the load on a main-thread coroutine scope and idles the backend until a
 * result is set. The scope is cancelled after each test.
 */
package org.melvorix.sportgame.impl.stadium

import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.sportgame.api.gamescreen.domain.models.GameDetails
import org.melvorix.sportgame.impl.data.repository.StadiumInfoRepositoryImpl
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetStadiumInfoUseCase
import org.robolectric.RobolectricTestRunner
import stadium.StadiumInfo

/** The game screen's stadium card: loaded only for games that have a stadium, hidden otherwise. */
@RunWith(RobolectricTestRunner::class)
class StadiumInfoUseCaseTest {

    @get:Rule
    val backend = StubBackend()

    private val scope = MainScope()
    private val app get() = backend.context as App
    /**
     * Lazy, so the use case is built on first use, after the rule has prepared the app's context.
     */
    private val useCase by lazy {
        GetStadiumInfoUseCase(
            StadiumInfoRepositoryImpl(
                app.dependencies.appSettingsManager(),
                app.dependencies.serviceGenerator(),
                CoroutineDispatchers()
            )
        )
    }

    @After
    fun stop() = scope.cancel()

    @Test
    fun aGameWithAStadiumGetsItsPhotosFromTheServer() {
        backend.json("statisticGame/StadiumInfo", """{"Images": ["a.png", "b.png"]}""")
        assertEquals(
            StadiumInfo(listOf("a.png", "b.png")),
            stadium(GameDetails(501L, false, sportId = 1, isStadiumAvailable = true, fallbackId = 7))
        )
    }

    @Test
    fun aGameWithoutAStadiumShowsNone() {
        backend.json("statisticGame/StadiumInfo", """{"Images": ["a.png"]}""")
        // The server still offers a photo here, so the empty result comes from the game's flag
        // alone.
        assertEquals(StadiumInfo.empty, stadium(GameDetails(501L, false, isStadiumAvailable = false)))
    }

    private fun stadium(game: GameDetails): StadiumInfo? {
        // Has to run before the load so that the request reaches the stub server and not the
        // configured base URL.
        app.dependencies.serviceModule().setBaseUrl(backend.server.url)
        var result: StadiumInfo? = null
        scope.launch { result = useCase.loadStadiumInfo(game) }
        // Waits on the result instead of a fixed delay; null doubles as the "not finished" marker
        // here.
        backend.idleUntil { result != null }
        return result
    }
}
