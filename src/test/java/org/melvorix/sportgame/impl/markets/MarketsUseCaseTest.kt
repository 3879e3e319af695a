/*
 * Drives the markets use case against a stub backend and checks how it polls the feed. A live
 * game's markets come from the live feed every eight seconds and a line game's from the line feed
 * every thirty. Each response's groups are collected into loads, a coefficient that moved gets a
 * colour for its direction, and a refused response ends the flow with its error. Every test starts
 * collecting through collect, which points the app's services at the stub server, and then moves
 * the main looper's clock with advance to bring on later polls.
 */
package org.melvorix.sportgame.impl.markets

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import ni1.MarketGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.sportgame.api.gamescreen.domain.models.EventBet
import org.melvorix.sportgame.impl.data.datasource.remote.SportGameRemoteDataSource
import org.melvorix.sportgame.impl.data.repository.GameMarketsRepositoryImpl
import org.melvorix.sportgame.impl.domain.usecase.MarketsUseCase
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The game's markets polled from the feed: how often, what is asked, and what a change shows. */
@RunWith(RobolectricTestRunner::class)
class MarketsUseCaseTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Collections run in this scope, and stop cancels it so no poll outlives its test.
     */
    private val scope = MainScope()
    private val app get() = backend.context as App
    /**
     * The repository reaches the stub server only after collect has set the base URL, so it is
     * built lazily on first use.
     */
    private val repository by lazy {
        GameMarketsRepositoryImpl(SportGameRemoteDataSource(app.dependencies.serviceGenerator()), app.dependencies.appSettingsManager())
    }
    private val useCase by lazy { MarketsUseCase(app.dependencies.profileInteractor(), repository) }
    /**
     * Each element is one emitted response: the list of groups from one poll, in the order they
     * arrived.
     */
    private val loads = mutableListOf<List<MarketGroup>>()
    /**
     * Holds the flow's failure, if any, because catch in collect stores it instead of letting it
     * reach the scope.
     */
    private var error: Throwable? = null

    @After
    fun stop() = scope.cancel()

    @Test
    fun liveIsPolledEveryEightSecondsAndLineEveryThirty() {
        // Collection returns with the first poll done, so one request has already been posted
        // before any time passes.
        collect(subGameId = 501L, live = true)
        assertEquals(1, backend.server.posted("/LiveFeed/GetGameMarkets").size)
        assertTrue(backend.server.posted("/LiveFeed/GetGameMarkets").single().contains("\"gameId\":501"))
        assertEquals(listOf("Winner", "Total"), loads.single().map { it.name })
        assertEquals(listOf(1.85, 2.1), loads.single().first().markets.single().map { it.coef })
        // At seven seconds no second poll has run, and at eight one has, which pins the live
        // interval to eight seconds.
        advance(7)
        assertEquals(1, loads.size)
        advance(1)
        assertEquals(2, loads.size)

        // Cancelling the scope's child jobs ends the live collection, so the live poller cannot
        // add requests to what is counted next. The scope itself stays usable for the line
        // collection.
        scope.coroutineContext[kotlinx.coroutines.Job]!!.children.forEach { it.cancel() }
        collect(subGameId = 502L, live = false)
        // After 29 seconds only the first line request exists, and at 30 a second one is posted.
        advance(29)
        assertEquals(1, backend.server.posted("/LineFeed/GetGameMarkets").size)
        advance(1)
        assertEquals(2, backend.server.posted("/LineFeed/GetGameMarkets").size)
    }

    @Test
    fun aChangedCoefficientIsColouredByItsDirection() {
        collect(subGameId = 501L, live = true)
        // The next poll returns the same two bets with new coefficients. Bet 11 rises from 1.85 to
        // 2.0 and bet 12 falls from 2.1 to 1.7.
        backend.json(
            "LiveFeed/GetGameMarkets",
            """{"Success": true, "Error": "", "Value": [{"groupId": 1, "name": "Winner", "rows": [[
                {"id": 11, "marketTypeId": 1, "coef": 2.0}, {"id": 12, "marketTypeId": 3, "coef": 1.7}]]}]}"""
        )
        advance(8)

        // The rise from 1.85 to 2.0 shows green and the fall from 2.1 to 1.7 shows red.
        assertEquals(listOf(EventBet.Color.GREEN, EventBet.Color.RED), loads.last().single().markets.single().map { it.coefColor })
    }

    @Test
    fun aRefusedRequestEndsThePolling() {
        backend.json("LiveFeed/GetGameMarkets", """{"Success": false, "Error": "game closed", "Value": null}""")
        collect(subGameId = 501L, live = true)
        // Eight seconds is a full live interval, so a second request would be posted here if
        // polling had gone on.
        advance(8)

        // The response's Error text becomes the message of the caught throwable.
        assertEquals("game closed", error?.message)
        assertEquals(1, backend.server.posted("/LiveFeed/GetGameMarkets").size)
    }

    private fun collect(subGameId: Long, live: Boolean) {
        app.dependencies.serviceModule().setBaseUrl(backend.server.url)
        // catch sits before collect so a failing flow records its error instead of cancelling the
        // scope with an exception.
        scope.launch { useCase(subGameId, live).catch { error = it }.collect { loads += it } }
        backend.idleUntil()
    }

    /**
     * Moves the main looper's clock forward by the given seconds and runs every task that falls
     * due within that span, which is how delayed polls fire.
     */
    private fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}
