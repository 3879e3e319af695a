/*
 * Robolectric tests for the text broadcast tab. Each test registers a two-line commentary body for
 * the textBroadcast path, opens TextBroadcastFragment on the main screen, idles, and reads the
 * recycler rows back as strings. The second argument of newInstance decides whether only important
 * lines show, and a fragment result sent on the parent manager changes that choice afterwards.
 */
package org.melvorix.client1.statistic

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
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
import org.melvorix.client1.statistic.presentation.fragments.TextBroadcastFragment
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextBroadcastFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private val game = SimpleGame(gameId = 701L, sportId = 1L)

    /**
     * Joins the text of every child of a row with a space, so a row holding 12' and its text reads
     * "12' Corner for the hosts". It expects every row to be a ViewGroup whose children are all
     * TextViews.
     */
    private fun lines(screen: TextBroadcastFragment): List<String> =
        screen.requireView().findViewById<RecyclerView>(R.id.recycler_view).rows()
            .map { row -> (0 until (row as ViewGroup).childCount).joinToString(" ") { (row.getChildAt(it) as TextView).text } }

    /**
     * Both tests use this body. Only the 34' entry is marked important, so the filtered list has
     * one line and the full list has two.
     */
    private fun broadcast() = backend.json(
        "statisticGame/v1/game/textBroadcast",
        """[{"time": "12'", "text": "Corner for the hosts", "important": false},
            {"time": "34'", "text": "Goal! 1:0", "important": true}]""",
    )

    /** The tab lists the game's commentary from the server, minute and text on each line. */
    @Test
    fun showsTheCommentaryOfTheGame() {
        broadcast()

        val screen = backend.openOnMainScreen { TextBroadcastFragment.newInstance(game, false) }
        backend.idleUntil()

        assertEquals(listOf("12' Corner for the hosts", "34' Goal! 1:0"), lines(screen))
    }

    /** Opened with only the important lines, and switched to all of them by the toggle's result. */
    @Test
    fun theImportantToggleFiltersTheLines() {
        broadcast()

        val screen = backend.openOnMainScreen { TextBroadcastFragment.newInstance(game, true) }
        backend.idleUntil()
        assertEquals(listOf("34' Goal! 1:0"), lines(screen))

        // The request key and result name must match what the fragment listens for on its parent
        // manager. Sending false turns the filter off, so the row count goes from 1 to 2.
        screen.parentFragmentManager.setFragmentResult("REQUEST_IMPORTANT_KEY", bundleOf("RESULT_IMPORTANT_CLICK" to false))
        backend.idleUntil()
        assertEquals(2, lines(screen).size)
    }
}
