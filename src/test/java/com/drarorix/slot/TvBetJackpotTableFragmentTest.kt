/*
 * Drives the jackpot table screen through stubbed server responses and checks what it renders. The
 * helpers read rows from the chip list and the winners table by view id, and flatten each winner
 * row into one string so whole tables compare as plain string lists. The first test checks that
 * the newest draw's table loads on opening and that a tapped chip loads its own table. The second
 * leaves the endpoints unanswered, so the load fails.
 */
package com.drarorix.slot

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarorix.slot.tvbet.fragments.TvBetJackpotTableFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.StubBackend
import org.melvorix.client1.openOnMainScreen
import org.melvorix.client1.rows
import org.robolectric.RobolectricTestRunner

/** The TV-bet jackpot's table: the draws as chips, the winners of the newest and of a picked one. */
@RunWith(RobolectricTestRunner::class)
class TvBetJackpotTableFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private fun TvBetJackpotTableFragment.list(id: Int) = requireView().findViewById<RecyclerView>(id).rows()

    /**
     * Each row reads place, user id and prize in that order, so a winner with place 1, userId
     * "1001" and prize "600 USD" becomes "1 1001 600 USD".
     */
    private fun TvBetJackpotTableFragment.table(): List<String> = list(R.id.table).map { row ->
        listOf(R.id.place, R.id.user_id, R.id.prize).joinToString(" ") { row.findViewById<TextView>(it).text }
    }

    private fun TvBetJackpotTableFragment.date() = requireView().findViewById<TextView>(R.id.tableDateTextView).text.toString()

    @Test
    fun showsTheNewestDrawAndThePickedOne() {
        // The dates come newest first, so "d2" is the table shown on opening; each date's key
        // picks its own table path.
        backend.json("tvbet/jackpot", """{"sum": "1 000 USD", "dates": [{"key": "d2", "title": "15.12"}, {"key": "d1", "title": "14.12"}]}""")
        backend.json("tvbet/jackpot/table/d2", """{"period": "15.12.2026", "winners": [{"place": 1, "userId": "1001", "prize": "600 USD"}]}""")
        backend.json("tvbet/jackpot/table/d1", """{"period": "14.12.2026", "winners": [{"place": 1, "userId": "2002", "prize": "300 USD"}, {"place": 2, "userId": "2003", "prize": "100 USD"}]}""")
        val screen = backend.openOnMainScreen { TvBetJackpotTableFragment.create(showNavBar = false) }

        assertEquals(listOf("15.12", "14.12"), screen.list(R.id.chipList).map { (it as TextView).text.toString() })
        assertEquals("Winners of 15.12.2026", screen.date())
        assertEquals(listOf("1 1001 600 USD"), screen.table())
        assertFalse(screen.shouldShowNavBar())

        // Index 1 is the chip titled "14.12", whose key "d1" selects the second table response;
        // idling lets that request finish before the header and rows are read.
        screen.list(R.id.chipList)[1].performClick()
        backend.idleUntil()

        assertEquals("Winners of 14.12.2026", screen.date())
        assertEquals(listOf("1 2002 300 USD", "2 2003 100 USD"), screen.table())
    }

    @Test
    fun aFailedLoadShowsTheErrorInPlaceOfTheTable() {
        // No response is registered for any path here, so the load fails and the error text takes
        // the table's place.
        val screen = backend.openOnMainScreen { TvBetJackpotTableFragment.create(showNavBar = true) }

        val error = screen.requireView().findViewById<TextView>(R.id.errorView)
        assertTrue(error.isShown)
        assertEquals("No connection to the server", error.text.toString())
        assertEquals(View.GONE, screen.requireView().findViewById<View>(R.id.table).visibility)
    }
}
