/*
 * Tests the balance management screen opened on the main screen through openOnMainScreen, with the
 * balance list queued for "user/balances". open waits until the transaction history shows a pay-in
 * row or its empty view. shown lays the whole list out from its top before collecting the visible
 * texts, because rows that are never laid out have no views. The tests cover the balance, its
 * categories and its history with the pay-in page, a bonus balance with no history and refused
 * payments, and a next page added on scrolling.
 */
package org.melvorix.feature.transactionhistory

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.melvorix.client1.openOnMainScreen
import org.melvorix.feature.transactionhistory.view.BalanceManagementFragment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BalanceManagementFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * The fragment's root view, set by open.
     */
    private lateinit var screen: View

    private fun open() {
        val fragment = backend.openOnMainScreen { BalanceManagementFragment() }
        screen = fragment.requireView()
        // Either a Pay-in row or the empty view ends the wait, so one open serves both a balance
        // with history and a bonus balance without it.
        awaitHistory { shown().contains("Pay-in") || screen.findViewById<View>(R.id.lottieEmptyView).isShown }
    }

    /** The history page is read on the IO pool and shown on the main thread: waits for that. */
    private fun awaitHistory(done: () -> Boolean) = backend.idleUntil(done)

    /**
     * Only TextViews that are shown count, so texts of hidden views never reach the assertions.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** What the screen shows, with the list laid out whole from its top. */
    private fun shown(): List<String> {
        list().apply {
            // Scrolls back to the first row first, because a test may have scrolled the list down
            // before.
            scrollToPosition(0)
            // 1000 by 5000 pixels is tall enough to lay out every row these tests expect at once.
            measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1000, 5000)
        }
        return texts(screen)
    }

    /**
     * The view with id recyclerView is a container, and the list sits two levels below it, as the
     * first child of its first child.
     */
    private fun list(): RecyclerView = screen.findViewById<ViewGroup>(R.id.recyclerView).getChildAt(0)
        .let { it as ViewGroup }.getChildAt(0) as RecyclerView

    /**
     * Takes the intent off Robolectric's queue, or returns null when nothing was started.
     */
    private fun startedPage(): Intent? = shadowOf(backend.context as android.app.Application).nextStartedActivity

    @Test
    fun balanceCategoriesAndHistoryAreShownAndPayInOpensThePayment() {
        backend.json("user/balances", """[{"id": 3, "money": 150.5, "currencySymbol": "$", "name": "Main"}]""")
        open()

        assertEquals("150.50 $", screen.findViewById<TextView>(R.id.balancePayIn).text.toString())
        assertEquals("Main", screen.findViewById<TextView>(R.id.accountPayIn).text.toString())
        val shown = shown()
        // No history is queued here, so these rows come from the replies the rule already serves,
        // and the amounts carry the balance's $ symbol.
        assertTrue(shown.toString(), shown.containsAll(listOf(
            "Verification", "Verification completed", "Identification", "Identification completed",
            "Responsible gaming", "Reward system", "Transaction history",
            "Pay-in", "100.00 $", "Pay-out", "-40.00 $",
        )))
        assertTrue(screen.findViewById<View>(R.id.payInButton).isEnabled)

        screen.findViewById<View>(R.id.payInButton).performClick()
        backend.idleUntil()

        val payment = startedPage()!!
        assertEquals(Intent.ACTION_VIEW, payment.action)
        assertTrue(payment.dataString!!, payment.dataString!!.endsWith("office/pay-in?balance=3"))
    }

    @Test
    fun bonusBalanceHasNoHistoryAndItsPaymentIsRefused() {
        // A balance marked bonus is expected to have no transactions, and both payment buttons are
        // expected to be disabled.
        backend.json("user/balances", """[{"id": 4, "money": 10, "currencySymbol": "€", "name": "Bonus", "bonus": true}]""")
        open()

        assertTrue(screen.findViewById<View>(R.id.lottieEmptyView).isShown)
        assertTrue(shown().contains("No transactions yet"))
        assertFalse(shown().contains("Pay-in"))
        assertFalse(screen.findViewById<View>(R.id.payInButton).isEnabled)
        assertFalse(screen.findViewById<View>(R.id.payOutButton).isEnabled)

        // performClick calls the listener even on a disabled view, so the tap still reaches the
        // screen, which is expected to show payout_balance_error without starting a page.
        screen.findViewById<View>(R.id.payOutButton).performClick()
        backend.idleUntil()

        assertNull(startedPage())
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(
            backend.context.getString(R.string.payout_balance_error),
            dialog.findViewById<TextView>(android.R.id.message).text.toString(),
        )
    }

    @Test
    fun nextPageIsAddedInTheBalancesCurrency() {
        backend.json("user/balances", """[{"id": 3, "money": 150.5, "currencySymbol": "$", "name": "Main"}]""")
        open()
        // Queued after open, so this reply only answers the request for the next page.
        backend.json(
            "Account/TransactionHistory",
            """{"startId": 80, "endId": 100, "days": [{"date": 1699876800, "items": [{"title": "Refund", "sum": 25.0, "date": 1699876800}]}]}""",
        )

        val list = list()
        // A list 200 pixels high can scroll, and scrolling far past its end is what asks for the
        // next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 200)
        list.scrollBy(0, 100_000)
        // Waits until the new page's Refund row shows.
        awaitHistory { shown().contains("Refund") }

        val shown = shown()
        // The first page's rows stay, and the new row shows its 25.0 in the balance's $ currency.
        assertTrue(shown.toString(), shown.containsAll(listOf("Pay-in", "100.00 $", "Refund", "25.00 $")))
    }
}
