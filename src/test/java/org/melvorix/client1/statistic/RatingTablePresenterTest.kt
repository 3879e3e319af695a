/*
 * Drives the rating table presenter, built from the app's dependencies once the main screen is
 * launched. A proxy view appends every table passed to setRatingTable, so repeated loads can be
 * counted, and keeps the last team list from setTeams. Loading a stage gives its table and then
 * its tournament's teams. The tests wait for the teams before asserting on the table. The second
 * test checks that the same stage id does not load twice, while a table id given as a string loads
 * on every call.
 */
package org.melvorix.client1.statistic

import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.client1.statistic.data.statistic_feed.winter_games.RatingTable
import org.melvorix.client1.statistic.presentation.presenters.player.RatingTablePresenter
import org.melvorix.client1.statistic.presentation.views.RatingTableView
import org.robolectric.RobolectricTestRunner
import statisticdomain.RatingTableInteractor
import statisticdomain.TournamentTeam

/**
 * A winter event's rating table. The program has no screen for it, so the presenter is driven
 * here, made of the running app's parts, through a view that keeps what it was shown.
 */
@RunWith(RobolectricTestRunner::class)
class RatingTablePresenterTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Tables are appended, not replaced, so the list's size is the number of tables shown.
     */
    private val tables = mutableListOf<RatingTable>()
    private var teams: List<TournamentTeam>? = null
    /**
     * hashCode and equals are answered by identity, since a null from either would fail to unbox.
     */
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RatingTableView::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "setRatingTable" -> null.also { tables += args[0] as RatingTable }
            "setTeams" -> null.also { @Suppress("UNCHECKED_CAST") run { teams = args[0] as List<TournamentTeam> } }
            else -> null
        }
    } as RatingTableView

    /**
     * Launches the main screen before reading the app's dependencies, then attaches the view to
     * the new presenter.
     */
    private fun presenter(): RatingTablePresenter {
        launchMainScreen(backend)
        val app = backend.context as App
        val dependencies = app.dependencies
        return RatingTablePresenter(
            RatingTableInteractor(dependencies.serviceGenerator(), dependencies.appSettingsManager()),
            app.router,
            dependencies.errorHandler(),
        ).apply { attachView(view) }
    }

    @Test
    fun aStagesTableComesWithTheTeamsOfItsTournament() {
        // The stage's TournId t7 names the tournament, and the two ratings name competitors a and
        // b. The teams answer gives their titles.
        backend.json(
            "statisticGame/v1/rating/stage",
            """{"Title": "Sprint", "TournId": "t7", "Id": "r1", "Season": "2026",
               "CompetitorRatings": [{"CompetitorId": "a", "Place": "1"}, {"CompetitorId": "b", "Place": "2"}]}""",
        )
        backend.json("statisticGame/v1/tournament/teams", """[{"Id": "a", "Title": "Norway"}, {"Id": "b", "Title": "Sweden"}]""")

        presenter().setStageId2(5L)
        // The wait is for teams, not the table. The single table asserted below must already have
        // been shown by then.
        backend.idleUntil { teams != null }

        val table = tables.single()
        assertEquals(listOf("Sprint", "t7"), listOf(table.title, table.tournId))
        // Place stays the string from the answer, so "1" and not 1.
        assertEquals(listOf("a" to "1", "b" to "2"), table.competitorRatings.map { it.competitorId to it.place })
        assertEquals(listOf("Norway", "Sweden"), teams!!.map { it.title })
    }

    /** The same stage asked for again is not loaded again; a table asked for by its id loads on each call. */
    @Test
    fun aRepeatedStageIsNotReloadedButATableByIdIs() {
        backend.json("statisticGame/v1/rating/stage", """{"Title": "Sprint", "TournId": "t7"}""")
        backend.json("statisticGame/v1/rating/table", """{"Title": "Relay", "TournId": "t7"}""")
        // An empty team list still sets teams to non-null, so the wait below ends.
        backend.json("statisticGame/v1/tournament/teams", """[]""")
        val presenter = presenter()

        presenter.setStageId2(5L)
        backend.idleUntil { teams != null }
        // This repeats stage 5, which must not add a table. The two "r2" calls must each add one,
        // giving three tables.
        presenter.setStageId2(5L)
        presenter.setStageIdString("r2")
        presenter.setStageIdString("r2")
        backend.idleUntil { tables.size == 3 }

        // Traced from the calls: stage 5 once gives "Sprint", and each "r2" call gives "Relay".
        assertEquals(listOf("Sprint", "Relay", "Relay"), tables.map { it.title })
    }
}
