/*
 * Tests selling a bet through the history item menu. The SaleSum stub supplies the amounts, the
 * sale button opens a confirmation tapped by its "Sell for 8.40 $" label, and the test inspects
 * the single Sale request the stub server recorded. The first test checks a whole sale and the new
 * balance taken from the Sale response. The second checks where an auto-sale puts its two extra
 * amounts.
 */
package com.melvorix.bethistory.presentation.sale

import android.widget.TextView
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
class SaleCouponFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private val history = HistoryItemMenu(backend)

    /** A bet that may only be sold whole: confirmed, sold, and the history shows the new balance. */
    @Test
    fun theItemMenuSellsTheWholeBetAndTheHistoryShowsTheNewBalance() {
        // saleSum 8.4 equals maxPayment and payment is 0.0, with availableSum equal to betSum. The
        // expected request therefore has sellSum 8.4 and remainingSum 0.0, leaving nothing in
        // play.
        backend.json("BetHistory/SaleSum", """{"saleSum": 8.4, "availableSum": 10.0, "betSum": 10.0, "minBetSum": 1.0, "payment": 0.0, "maxPayment": 8.4}""")
        backend.json("BetHistory/Sale", """{"balance": 158.9}""")
        history.openHistory()

        history.choose("501234", "Sell")
        assertEquals("8.40 $", history.activity.findViewById<TextView>(R.id.tv_sale_sum_value).text.toString())
        history.activity.findViewById<TextView>(R.id.btn_sale).performClick()
        history.settle()
        // The dialog button is found by its label, built from saleSum 8.4 shown as "8.40 $".
        history.tapInDialog("Sell for 8.40 $")

        val sale = backend.server.posted("/BetHistory/Sale").single()
        assertTrue(sale, listOf("\"betId\":\"501234\"", "\"remainingSum\":0.0", "\"sellSum\":8.4").all { it in sale })
        // The balance 158.9 from the Sale response is shown as "158.90 $".
        assertEquals("158.90 $", history.activity.findViewById<TextView>(R.id.tv_balance).text.toString())
    }

    /** An auto-sale sends the stake left in play and the auto-sale sum each in its own place. */
    @Test
    fun anAutoSaleSendsTheRemainingStakeAndTheAutoSaleSum() {
        // newBetSum 4.0 must be sent as remainingSum and minAutoSaleSum 12.0 as autoSaleSum;
        // payment and maxAutoSaleSum are not asserted.
        backend.json(
            "BetHistory/SaleSum",
            """{"saleSum": 8.4, "availableSum": 10.0, "betSum": 10.0, "minBetSum": 1.0, "payment": 5.0, "maxPayment": 8.4,
                "newBetSum": 4.0, "minAutoSaleSum": 12.0, "maxAutoSaleSum": 18.0}""",
        )
        backend.json("BetHistory/Sale", """{"balance": 150.5}""")
        history.openHistory()

        // The "Auto-sale" entry leads to the same sale button and the same confirmation label as a
        // plain sale.
        history.choose("501234", "Auto-sale")
        history.activity.findViewById<TextView>(R.id.btn_sale).performClick()
        history.settle()
        history.tapInDialog("Sell for 8.40 $")

        val sale = backend.server.posted("/BetHistory/Sale").single()
        assertTrue(sale, listOf("\"remainingSum\":4.0", "\"autoSaleSum\":12.0").all { it in sale })
    }
}
