/*
 * Tests the transactions screen of a partly sold bet, opened from the history item menu. It stubs
 * the bet and its two sale transactions, lays the list out and checks the rendered amounts. It
 * also checks that the transactions request names the bet.
 */
package com.melvorix.bethistory.presentation.transaction

import androidx.recyclerview.widget.RecyclerView
import com.melvorix.bethistory.presentation.HistoryItemMenu
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransactionHistoryFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private val history = HistoryItemMenu(backend)

    /** A partly sold bet lists its sales with the stake left after each, and their total. */
    @Test
    fun theItemMenuShowsTheBetsTransactions() {
        backend.json(
            "BetHistory/Events",
            """{"items": [{"id": "501234", "status": 0, "date": 1765800000, "betSum": 10.0, "couponType": 0,
                "couponTypeName": "Single", "coefString": "1.85", "saleSum": 4.2, "outSum": 4.5}]}""",
        )
        // Worked numbers: the stake of 10.0 drops to 7.00 after the 3.0 sale and to 5.50 after the
        // 1.5 sale. 4.50 equals both outSum and 3.0 + 1.5.
        backend.json("BetHistory/Transactions", """{"items": [{"date": 1765810000, "sum": 3.0}, {"date": 1765820000, "sum": 1.5}]}""")
        history.openHistory()

        history.choose("501234", "Transactions")
        // RecyclerView creates its item views during layout, so the list is measured and laid out
        // in a 1080x2000 box before its texts are read.
        history.activity.findViewById<RecyclerView>(R.id.rv_transactions).let { it.measure(0, 0); it.layout(0, 0, 1080, 2000) }

        val texts = history.screenTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Transactions", "No. 501234", "4.50 $", "3.00 $", "7.00 $", "1.50 $", "5.50 $")))
        assertTrue(backend.server.posted("/BetHistory/Transactions").single().contains("\"betId\":\"501234\""))
    }
}
