/*
 * Checks the stage table tab for game 701 against the statistic answer. Each stage shows a header
 * row of its title and formatted start, then one row per standing, read off the tab's RecyclerView
 * as TextViews.
 */
package org.melvorix.client1.statistic

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.zip.model.statistic_feed.SimpleGame
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.melvorix.client1.openOnMainScreen
import org.melvorix.client1.rows
import org.melvorix.client1.statistic.presentation.fragments.StageTableFragment
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StageTableFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /** The stage table tab shows each stage's standings from the feed under the stage's title and start. */
    @Test
    fun showsTheStagesStandings() {
        // One stage, "Group A", with two rows. Its date is a number the header formats.
        backend.json(
            "statisticGame/v1/game/statistic",
            """{"id": 701, "stageTables": [
                {"title": "Group A", "date": 1760000000, "rows": [
                    {"place": 1, "team": "United", "games": 3, "points": 7},
                    {"place": 2, "team": "Rovers", "games": 3, "points": 4}]}]}""",
        )

        val screen = backend.openOnMainScreen { StageTableFragment.create(SimpleGame(gameId = 701L)) }
        // The wait ends once the fragment's adapter is set, meaning the answer has been handled.
        backend.idleUntil { screen.adapter != null }

        val rows = screen.requireView().findViewById<RecyclerView>(R.id.recycler_view).rows()
        assertEquals(
            listOf("Group A ${DateFormatter().formatDateTime(false, 1760000000)}", "1 United 3 7", "2 Rovers 3 4"),
            rows.map { (it as TextView).text.toString() },
        )
    }
}
