/*
 * Robolectric tests for the winter games results tab. Each test registers a statistic body for
 * game 702, opens WinterGamesResultsFragment on the main screen, and idles until the fragment's
 * adapter holds as many items as the body has players. The hasScore flag in the body decides
 * whether the score header view is shown, and the two tests check it from both sides.
 */
package org.melvorix.client1.statistic

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.zip.model.statistic_feed.SimpleGame
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.melvorix.client1.openOnMainScreen
import org.melvorix.client1.rows
import org.melvorix.client1.statistic.presentation.fragments.WinterGamesResultsFragment
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WinterGamesResultsFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /** The results tab lists the competitors by place; an event the feed says scores shows the score column. */
    @Test
    fun showsTheCompetitorsResultsAndScore() {
        backend.json(
            "statisticGame/v1/game/statistic",
            """{"id": 702, "hasScore": true, "playerStatistics": [
                {"playerId": "p1", "place": 1, "name": "Lund", "result": "1:02.3", "score": "131.5"},
                {"playerId": "p2", "place": 2, "name": "Moser", "result": "1:03.0", "score": "128.0"}]}""",
        )

        val screen = backend.openOnMainScreen { WinterGamesResultsFragment.newInstance(SimpleGame(gameId = 702L)) }
        // Waiting on the item count rather than plain idling ensures the response has reached the
        // adapter before the rows are read.
        backend.idleUntil { screen.adapter?.itemCount == 2 }

        val rows = screen.requireView().findViewById<RecyclerView>(R.id.recycler_view).rows()
        // Each row is a single TextView whose text joins place, name, result and score with
        // spaces, in the order the players appear in the body.
        assertEquals(listOf("1 Lund 1:02.3 131.5", "2 Moser 1:03.0 128.0"), rows.map { (it as TextView).text.toString() })
        assertEquals(View.VISIBLE, screen.requireView().findViewById<View>(R.id.score).visibility)
    }

    /** An event without scores hides the score column. */
    @Test
    fun anEventWithoutScoresHidesTheScoreColumn() {
        backend.json(
            "statisticGame/v1/game/statistic",
            """{"id": 702, "hasScore": false, "playerStatistics": [{"playerId": "p1", "place": 1, "name": "Lund", "result": "1:02.3"}]}""",
        )

        val screen = backend.openOnMainScreen { WinterGamesResultsFragment.newInstance(SimpleGame(gameId = 702L)) }
        backend.idleUntil { screen.adapter?.itemCount == 1 }

        // Only the header visibility is checked here. The player in this body has no score field,
        // so no score value is asserted.
        assertEquals(View.GONE, screen.requireView().findViewById<View>(R.id.score).visibility)
    }
}
