/*
 * Robolectric test of CyberCsGoStatisticRepositoryImpl against four server paths. A first
 * getStatistic call with valid bodies fills the statistic. Then every path is given a broken body,
 * and a second call for the same game must return the same live statistic, composition and last
 * games as the first, while maps picks come back empty.
 */
package org.melvorix.cyber.game.csgo.impl.data

import gh.LinkBuilder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.cyber.game.csgo.impl.data.source.CyberCsGoRemoteDataSource
import org.melvorix.cyber.game.csgo.impl.data.source.CyberCsGoStatisticsLocalDataSource
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CyberCsGoStatisticRepositoryTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun failedPartsFallBackToTheKeptStatisticButMapsPicksToNone() = runBlocking {
        val dependencies = (backend.context as App).dependencies
        // Points the service module at the server, so both the requests and the image link builder
        // use its address.
        dependencies.serviceModule().setBaseUrl(backend.server.url)
        val repository = CyberCsGoStatisticRepositoryImpl(
            CyberCsGoRemoteDataSource(dependencies.serviceGenerator()),
            CyberCsGoStatisticsLocalDataSource(),
            dependencies.appSettingsManager(),
            LinkBuilder(dependencies.serviceModule()),
        )
        backend.json("CyberGames/CsGo/LiveStatistic", """{"Success": true, "Value": {"map": "Mirage", "scoreOne": 9, "scoreTwo": 7, "roundWinners": [1, 2]}}""")
        backend.json("CyberGames/CsGo/Composition", """{"Success": true, "Value": {"firstTeam": [{"name": "s1", "image": "p/s1.png"}], "secondTeam": []}}""")
        backend.json("CyberGames/CsGo/MapsPicks", """{"Success": true, "Value": [{"map": "Nuke", "team": "Blue", "picked": true}]}""")
        backend.json("CyberGames/CsGo/LastGames", """{"Success": true, "Value": [{"map": "Inferno", "scoreOne": 16, "scoreTwo": 14}]}""")
        val first = repository.getStatistic(1L)
        // The relative image path is appended directly to the server address.
        assertEquals("${backend.server.url}p/s1.png", first.composition.firstTeam.single().imageUrl)

        // A lone brace is malformed JSON, so each of the four requests fails on parsing.
        listOf("LiveStatistic", "Composition", "MapsPicks", "LastGames").forEach { backend.json("CyberGames/CsGo/$it", "{") }
        val second = repository.getStatistic(1L)

        assertEquals(first.liveStatistic, second.liveStatistic)
        assertEquals(first.composition, second.composition)
        assertEquals(first.lastGames, second.lastGames)
        // Unlike the other parts, failed maps picks are not taken from the first result and become
        // an empty list.
        assertEquals(emptyList<Any>(), second.mapsPicks)
    }
}
