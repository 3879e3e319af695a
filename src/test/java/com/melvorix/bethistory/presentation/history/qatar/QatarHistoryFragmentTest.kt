/*
 * Robolectric tests of the Qatar bet-history screen, run against the StubBackend rule. Each test
 * registers canned JSON for an endpoint, opens QatarHistoryFragment on the main screen and calls
 * idleUntil to let pending work finish. It then reads either the rendered views or the request
 * bodies the stub server recorded. One test reads the rows of the history list as text. The other
 * picks a balance in the balance dialog and checks both the name shown and the accountId sent with
 * the next history request.
 */
package com.melvorix.bethistory.presentation.history.qatar

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.melvorix.client1.openOnMainScreen
import org.melvorix.client1.rows
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QatarHistoryFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Walks the view tree depth-first in child order and collects the text of every TextView,
     * including subclasses such as Button; any other leaf adds nothing. For example, a row holding
     * TextViews "No. 601001" and "Single" yields ["No. 601001", "Single"].
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The server's bets on the Qatar balance are listed, one row each. */
    @Test
    fun listsTheBetsOfTheQatarBalance() {
        // Two bets, 601001 and 601002; only their ids are asserted, shown as "No. <id>", so the
        // other fields just have to parse.
        backend.json(
            "BetHistory/Events",
            """{"items": [
                {"id": "601001", "status": 0, "date": 1765800000, "betSum": 10.0, "couponType": 0, "couponTypeName": "Single", "coefString": "1.85"},
                {"id": "601002", "status": 1, "date": 1765700000, "betSum": 5.0, "couponType": 1, "couponTypeName": "Express", "coefString": "3.40"}
            ]}""",
        )

        val screen = backend.openOnMainScreen { QatarHistoryFragment() }
        backend.idleUntil()

        // All rows' texts go into one flat list. containsAll ignores order and extra texts, and
        // the whole list is the failure message.
        val rows = screen.requireView().findViewById<RecyclerView>(R.id.rv_history).rows().flatMap(::texts)
        assertTrue(rows.toString(), rows.containsAll(listOf("No. 601001", "No. 601002")))
    }

    /** Another balance chosen in the balance dialog is shown, and its history is asked for. */
    @Test
    fun anotherBalanceLoadsItsOwnHistory() {
        // Balance 5 is named "Qatar"; choosing it later must send accountId 5, not the id 1 of
        // "Main".
        backend.json(
            "user/balances",
            """[{"id": 1, "money": 150.5, "currencySymbol": "$", "name": "Main"},
                {"id": 5, "money": 20.0, "currencySymbol": "$", "name": "Qatar"}]""",
        )
        val screen = backend.openOnMainScreen { QatarHistoryFragment() }
        backend.idleUntil()

        // The click must open exactly one DialogFragment in the fragment's child manager; single()
        // fails on zero or on several.
        screen.requireView().findViewById<View>(R.id.cl_balance).performClick()
        backend.idleUntil()
        val dialog = screen.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        // Treats the dialog's root as a list whose direct children are TextViews and picks the one
        // whose text starts with "Qatar", so text after the name is allowed.
        val choice = dialog.requireView().let { it as ViewGroup }
            .let { list -> (0 until list.childCount).map(list::getChildAt) }
            .filterIsInstance<TextView>().single { it.text.startsWith("Qatar") }
        choice.performClick()
        backend.idleUntil()

        assertEquals("Qatar", screen.requireView().findViewById<TextView>(R.id.tv_balance_name).text.toString())
        // last() looks only at the newest Events request, the one made after the choice; earlier
        // requests may carry another account.
        assertTrue(backend.server.posted("/BetHistory/Events").last().contains("\"accountId\":5"))
    }
}
