/*
 * Robolectric tests for the cyber section's repositories, built over the app's service generator
 * after resolveDomain points the service module at the server. The first test reads popular
 * disciplines and checks that relative image paths are joined to the server address and a missing
 * image becomes empty text. It also checks that a Success false body surfaces as a ServerException
 * carrying the server's error. The second test pages the leader board and reads champ results for
 * a champ whose body has no results.
 */
package org.melvorix.cyber.section.impl.data

import com.melvorix.onexcore.data.model.ServerException
import entity.DisciplineModel
import kotlinx.coroutines.runBlocking
import mapper.PopularImagesGamesMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.cyber.section.impl.data.datasource.CyberGamesLeaderBoardDataSource
import org.melvorix.cyber.section.impl.data.datasource.CyberGamesRemoteDataSource
import org.melvorix.cyber.section.impl.data.repository.CyberGamesLeaderBoardRepositoryImpl
import org.melvorix.cyber.section.impl.data.repository.CyberGamesPopularRepositoryImpl
import org.melvorix.data.betting.feed.champ.CyberChampRemoteDataSource
import org.melvorix.data.betting.feed.champ.CyberChampResultsRepositoryImpl
import org.robolectric.RobolectricTestRunner

/** The cyber section's data, which other parts read, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CyberGamesDataTest {

    @get:Rule
    val backend = StubBackend()

    private val dependencies get() = (backend.context as App).dependencies

    @Before
    fun resolveDomain() {
        dependencies.serviceModule().setBaseUrl(backend.server.url)
    }

    @Test
    fun disciplinesComeWithPicturesOnTheServersDomainAndRefusalFails() = runBlocking {
        backend.json(
            "CyberGames/Popular",
            """{"Success": true, "Value": [{"id": 1, "name": "Dota 2", "image": "/img/dota.png"}, {"id": 2, "name": "Chess"}]}""",
        )
        backend.json("CyberGames/Disciplines", """{"Success": false, "Error": "Not in your country"}""")
        val repository = CyberGamesPopularRepositoryImpl(
            CyberGamesRemoteDataSource(dependencies.serviceGenerator()),
            PopularImagesGamesMapper(dependencies.serviceModule()),
            dependencies.appSettingsManager(),
        )

        // The leading slash of /img/dota.png is dropped when joined to the server address. Chess,
        // sent without an image, gets an empty string.
        assertEquals(
            listOf(DisciplineModel(1, "Dota 2", "${backend.server.url}img/dota.png"), DisciplineModel(2, "Chess", "")),
            repository.getCyberSportPopular(40, 1),
        )
        // runCatching turns the thrown refusal into a value, so its type and message can be
        // checked.
        val refusal = runCatching { repository.getCyberSportAllDisciplines(40, 1) }.exceptionOrNull()
        assertEquals("Not in your country", (refusal as ServerException).message)
    }

    @Test
    fun leaderBoardGoesOnOnlyWhenFullAndChampWithoutResultsHasNone() = runBlocking {
        val board = CyberGamesLeaderBoardRepositoryImpl(CyberGamesLeaderBoardDataSource(dependencies.serviceGenerator()))
        // The board holds two teams, and the second has no prize.
        backend.json("CyberGames/LeaderBoard", """{"Success": true, "Value": {"teams": [{"name": "A", "prize": 10}, {"name": "B"}]}}""")
        backend.json("CyberGames/ChampResults", """{"Success": true, "Value": {}}""")

        // Asking for places 1 to 2 returns a full page of two, so the board reports more to come.
        assertTrue(board.getCyberSportLeaderBoard(fromAmount = 1, toAmount = 2).hasMore)
        val shortBoard = board.getCyberSportLeaderBoard(fromAmount = 1, toAmount = 5)
        // Asking for 1 to 5 returns only two teams, fewer than asked, so hasMore is false.
        assertFalse(shortBoard.hasMore)
        // The missing prize reads as 0.0.
        assertEquals(listOf(10.0, 0.0), shortBoard.teams.map { it.prize })
        val results = CyberChampResultsRepositoryImpl(CyberChampRemoteDataSource(dependencies.serviceGenerator()))
        // An empty value object yields an empty list rather than an error.
        assertEquals(emptyList<Any>(), results.getCyberGamesChampResults(7L))
    }
}
