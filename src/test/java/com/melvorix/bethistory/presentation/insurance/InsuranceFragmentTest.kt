/*
 * Tests insuring a bet through the history item menu, using the HistoryItemMenu helper built on
 * this test's backend rule. InsuranceSum supplies the price of the preselected percent, and the
 * test checks it on screen before pressing the button. Confirming the AlertDialog must send one
 * Insure request carrying the bet, percent and price, and then return to the history list.
 * settle() runs between steps so each one's work finishes before the next.
 */
package com.melvorix.bethistory.presentation.insurance

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.melvorix.bethistory.presentation.HistoryItemMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InsuranceFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private val history = HistoryItemMenu(backend)

    /** The price of the chosen percent comes from the server; confirming buys it at that price. */
    @Test
    fun theItemMenuInsuresTheBetForTheOfferedPrice() {
        backend.json("BetHistory/InsuranceSum", """{"sum": 2.5}""")
        backend.json("BetHistory/Insure", """{"balance": 148.0}""")
        history.openHistory()

        history.choose("501234", "Insure")
        // 1% is already selected without any input from the test, and the sum 2.5 is shown with
        // two decimals as "2.50 $".
        assertTrue(history.screenTexts().containsAll(listOf("Insurance", "1%", "2.50 $")))
        history.activity.findViewById<View>(R.id.btn_insurance).performClick()
        history.settle()
        // The newest dialog is taken to be the confirmation opened by the insurance button.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Insure 1% of the bet for 2.50 $?", confirm.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        history.settle()

        val insure = backend.server.posted("/BetHistory/Insure").single()
        // Each fragment is searched for in the single Insure body: percent 1 and sum 2.5 are the
        // values shown before confirming.
        assertTrue(insure, listOf("\"betId\":\"501234\"", "\"percent\":1", "\"sum\":2.5").all { it in insure })
        // After buying, the history list is expected to be visible again.
        assertTrue(history.activity.findViewById<View>(R.id.rv_history).isShown)
    }
}
