/*
 * Calls StatisticTopPlayersRepositoryImpl.getTopPlayers directly. The repository is wired to the
 * app's service generator and settings and a TopPlayersModelMapper, and the StubBackend rule
 * serves the top-players JSON. The test checks which names survive mapping.
 */
package org.melvorix.statistic.top_players

import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.statistic.top_players.data.datasources.StatisticTopPlayersRemoteDataSource
import org.melvorix.statistic.top_players.data.repositories.StatisticTopPlayersRepositoryImpl
import org.robolectric.RobolectricTestRunner
import topplayersmapper.TopPlayersModelMapper

/**
 * A game's top players, on the app's own repository and the server stand-in (no use case or
 * screen of them is in this checkout).
 */
@RunWith(RobolectricTestRunner::class)
class TopPlayersRepositoryTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun theFeedsPlayersComeByNameLeavingOutTheUnnamed() {
        // This body wraps its list in data rather than Success/Value. It holds a named player, an
        // empty name, an object without a name, and a second named player.
        backend.json(
            "statisticGame/v1/game/topPlayers",
            """{"data": {"players": [{"name": "Lund"}, {"name": ""}, {}, {"name": "Berg"}]}}""",
        )
        launchMainScreen(backend).get()
        val dependencies = (backend.context as App).dependencies
        val repository = StatisticTopPlayersRepositoryImpl(
            CoroutineDispatchers(),
            StatisticTopPlayersRemoteDataSource(dependencies.serviceGenerator()),
            TopPlayersModelMapper(),
            dependencies.appSettingsManager(),
        )

        // Empty and missing names are expected to be dropped, with the rest kept in response
        // order: Lund, then Berg. runBlocking runs the suspend call with game id 9.
        assertEquals(listOf("Lund", "Berg"), runBlocking { repository.getTopPlayers(9L) }.playerNames)
    }
}
