/*
 * Checks the history's compact toggle. rowKinds lays out the list and counts the rows holding
 * tv_coupon_number and the rows holding tv_bet_rate_label, and after the toggle every full row
 * must have become a compact one.
 */
package com.melvorix.bethistory.presentation.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.bethistory.presentation.HistoryItemMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CompactHistoryTest {

    @get:Rule
    val backend = StubBackend()

    private val history = HistoryItemMenu(backend)

    /** How many shown rows are full ones and how many compact ones, told by a view each alone has. */
    private fun rowKinds(): List<Int> {
        val list = history.activity.findViewById<RecyclerView>(R.id.rv_history)
        // Measured and laid out by hand so the list creates its rows.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val rows = (0 until list.childCount).map(list::getChildAt)
        return listOf(
            rows.count { it.findViewById<View>(R.id.tv_coupon_number) != null },
            rows.count { it.findViewById<View>(R.id.tv_bet_rate_label) != null },
        )
    }

    @Test
    fun theCompactToggleSwitchesTheRowsToTheCompactForm() {
        history.openHistory()
        val full = rowKinds()
        assertTrue(full.toString(), full[0] > 0 && full[1] == 0)

        history.activity.findViewById<View>(R.id.fl_toolbar_compact).performClick()
        history.settle()

        // [0, n]: no full rows remain, and there are as many compact rows as there were full ones.
        assertEquals(listOf(0, full[0]), rowKinds())
    }
}
