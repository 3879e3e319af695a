/*
 * Checks the game review tab for game 701 against the statistic answer. A valid answer must list
 * each period's name followed by its events as "minute player". Each event is aligned to the start
 * when its team is firstTeamId and to the end otherwise. An invalid answer must leave the list
 * without an adapter and show a toast.
 */
package org.melvorix.client1.statistic

import android.view.Gravity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.zip.model.statistic_feed.SimpleGame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.melvorix.client1.openOnMainScreen
import org.melvorix.client1.rows
import org.melvorix.client1.statistic.presentation.fragments.GameReviewFragment
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GameReviewFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /** The tab shows the game's events from the statistic feed under their periods, each team on its own side. */
    @Test
    fun showsTheEventsOfEachPeriodOnTheirTeamsSide() {
        // firstTeamId is t1, so Silva's event aligns to the start and both of Berg's (t2) align to
        // the end.
        backend.json(
            "statisticGame/v1/game/statistic",
            """{"id": 701, "firstTeamId": "t1", "periods": [
                {"name": "1st half", "events": [
                    {"teamId": "t1", "playerId": "p7", "playerName": "Silva", "minute": "12'"},
                    {"teamId": "t2", "playerId": "p9", "playerName": "Berg", "minute": "40'"}]},
                {"name": "2nd half", "events": [
                    {"teamId": "t2", "playerId": "p9", "playerName": "Berg", "minute": "77'"}]}]}""",
        )

        val screen = backend.openOnMainScreen { GameReviewFragment.newInstance(SimpleGame(gameId = 701L)) }
        backend.idleUntil()

        // Period headers and events share one list, so rows 0 and 3 are headers and rows 1, 2 and
        // 4 are events.
        val rows = screen.requireView().findViewById<RecyclerView>(R.id.recycler_view).rows().map { it as TextView }
        assertEquals(
            listOf("1st half", "12' Silva", "40' Berg", "2nd half", "77' Berg"),
            rows.map { it.text.toString() },
        )
        // The mask keeps only the horizontal bits, so START and END compare whatever the vertical
        // gravity is.
        assertEquals(listOf(Gravity.START, Gravity.END, Gravity.END), listOf(rows[1], rows[2], rows[4]).map { it.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK })
    }

    /** A statistic the feed fails to give leaves the review empty and tells the user. */
    @Test
    fun aFailedStatisticIsReported() {
        // "[" is not valid JSON, so the statistic load fails.
        backend.json("statisticGame/v1/game/statistic", "[")

        val screen = backend.openOnMainScreen { GameReviewFragment.newInstance(SimpleGame(gameId = 701L)) }
        backend.idleUntil()

        // On failure no adapter is set, so the list stays empty.
        assertNull(screen.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter)
        assertNotNull(ShadowToast.getLatestToast())
    }
}
