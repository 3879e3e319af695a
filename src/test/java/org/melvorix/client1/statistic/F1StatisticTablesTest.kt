/*
 * Checks two F1 statistic tabs against one F1 answer for game 801. loadF1Statistic registers the
 * answer and loads it at once through StatisticF1Interactor, blocking until it arrives. Each tab
 * is created inside the factory given to openOnMainScreen, after the load has run there. Rows are
 * read off the tab's RecyclerView as TextViews and compared by their text.
 */
package org.melvorix.client1.statistic

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.zip.model.statistic_feed.SimpleGame
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.openOnMainScreen
import org.melvorix.client1.rows
import org.melvorix.client1.statistic.data.statistic_feed.f1.F1Statistic
import org.melvorix.client1.statistic.presentation.fragments.f1.F1ConstructorsStageTableFragment
import org.melvorix.client1.statistic.presentation.fragments.f1.F1RaceResultsFragment
import org.robolectric.RobolectricTestRunner
import statisticdomain.StatisticF1Interactor

@RunWith(RobolectricTestRunner::class)
class F1StatisticTablesTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Id 801 matches the id in the F1 answer and the one loadF1Statistic asks for.
     */
    private val game = SimpleGame(gameId = 801L)

    /** The F1 statistic as the F1 screen's presenter loads it, which also keeps it for the constructors' tables. */
    private fun loadF1Statistic(): F1Statistic {
        // There is one Race period with two results. There are two team tables, so the
        // constructors tab must pick the one titled "Constructors" over "Last season".
        backend.json(
            "statisticGame/v1/game/f1",
            """{"id": 801,
                "periods": [{"title": "Race", "results": [
                    {"place": 1, "driver": "Verne", "team": "Arrow", "time": "1:32:10", "points": 25},
                    {"place": 2, "driver": "Holm", "team": "Comet", "time": "+3.2", "points": 18}]}],
                "teamStageTables": [
                    {"title": "Constructors", "rows": [{"place": 1, "team": "Arrow", "points": 410}, {"place": 2, "team": "Comet", "points": 388}]},
                    {"title": "Last season", "rows": [{"place": 1, "team": "Comet", "points": 500}]}]}""",
        )
        val dependencies = (backend.context as App).dependencies
        // blockingGet waits on the calling thread, so the statistic is loaded before this returns.
        return StatisticF1Interactor(dependencies.serviceGenerator(), dependencies.appSettingsManager(), dependencies.f1StatisticDataSource())
            .getF1Statistic(801L)
            .blockingGet()
    }

    /** A constructors' tab shows the table its title names, and titles the screen with it. */
    @Test
    fun constructorsTabShowsTheTableOfItsTitle() {
        // The load runs before newInstance, so the statistic it keeps is in place when the
        // constructors tab looks up its table by title.
        val screen = backend.openOnMainScreen {
            loadF1Statistic()
            F1ConstructorsStageTableFragment.newInstance("Constructors", game)
        }

        val rows = screen.requireView().findViewById<RecyclerView>(R.id.recycler_view).rows()
        // Each row is place, team and points: "Arrow" at place 1 with 410 gives "1 Arrow 410".
        // Rows from "Last season" must not appear.
        assertEquals(listOf("1 Arrow 410", "2 Comet 388"), rows.map { (it as TextView).text.toString() })
        // The tab sets the activity's title to the title it was given.
        assertEquals("Constructors", screen.requireActivity().title)
    }

    /** A session's tab lists its drivers by place with the points the race gave them. */
    @Test
    fun raceTabShowsTheSessionsResults() {
        val screen = backend.openOnMainScreen {
            // The race tab gets its period directly, the only one the answer has, instead of
            // looking it up.
            F1RaceResultsFragment.newInstance(loadF1Statistic().periods.single(), game)
        }

        val rows = screen.requireView().findViewById<RecyclerView>(R.id.recycler_view).rows()
        // Each row is place, driver, team, time and points, in the order of the answer's results.
        assertEquals(listOf("1 Verne Arrow 1:32:10 25", "2 Holm Comet +3.2 18"), rows.map { (it as TextView).text.toString() })
    }
}
