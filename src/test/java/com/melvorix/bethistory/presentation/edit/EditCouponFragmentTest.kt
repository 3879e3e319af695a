/*
 * Checks the bet editor reached from the history item menu. It covers deleting an event, turning
 * an express into a system, cancelling the system choice, resending an edit refused as a repeat,
 * and a single that cannot change type. Most tests open an express of three events through
 * openExpressEditor, change it through the dialogs a user would, save, and read what was posted to
 * BetHistory/Edit. confirmLatestDialog presses the positive button of the newest AlertDialog, the
 * one the step before it opened.
 */
package com.melvorix.bethistory.presentation.edit

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.bethistory.presentation.HistoryItemMenu
import com.melvorix.bethistory.presentation.edit.dialogs.CouponTypeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EditCouponFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private val history = HistoryItemMenu(backend)

    /** An accepted express of three games, with its events on the server. */
    private fun openExpressEditor() {
        // couponType 1 and betCount 3 describe the express, and coef 8.0 is what the
        // cancelled-system test expects still shown.
        backend.json(
            "BetHistory/Events",
            """{"items": [{"id": "601100", "status": 0, "date": 1765800000, "betSum": 10.0, "couponType": 1,
               "couponTypeName": "Express", "coef": 8.0, "coefString": "8.0", "saleSum": 6.0, "betTitle": "Express of 3",
               "betCount": 3}]}""",
        )
        backend.json(
            "BetHistory/Info",
            """{"events": [
               {"gameId": 11, "gameName": "Lions - Tigers", "betName": "W1", "coef": 2.0, "sportId": 1},
               {"gameId": 12, "gameName": "Hawks - Owls", "betName": "Total over 2.5", "coef": 2.0, "sportId": 1},
               {"gameId": 13, "gameName": "Bears - Wolves", "betName": "W2", "coef": 2.0, "sportId": 1}]}""",
        )
        // Default success reply; the repeat test replaces it before saving.
        backend.json("BetHistory/Edit", """{"success": true}""")
        history.openHistory()
        history.choose("601100", "Edit the bet")
    }

    private fun confirmLatestDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // settle lets the confirmed action's requests and delays run.
        history.settle()
    }

    /**
     * Saving takes two steps: the save button opens a confirmation, and its yes sends the edit.
     */
    private fun save() {
        history.activity.findViewById<View>(R.id.btn_save).performClick()
        history.settle()
        confirmLatestDialog()
    }

    /** The editor shows the bet's events; one deleted, saving sends the bet with the two left. */
    @Test
    fun theItemMenuEditsTheBetAndSavingSendsTheEdit() {
        openExpressEditor()
        assertTrue(history.screenTexts().containsAll(listOf("Lions - Tigers", "W1", "Hawks - Owls", "Bears - Wolves", "W2")))
        // Nothing is changed yet, so save starts disabled.
        assertFalse(history.activity.findViewById<View>(R.id.btn_save).isEnabled)

        val rows = history.activity.findViewById<RecyclerView>(R.id.rv_coupons)
        // Row 1 is the second event, Hawks - Owls, and its delete asks for confirmation first.
        rows.getChildAt(1).findViewById<View>(R.id.btn_delete).performClick()
        history.settle()
        confirmLatestDialog()
        assertFalse("Hawks - Owls" in history.screenTexts())
        save()

        val edit = backend.server.posted("/BetHistory/Edit").single()
        // The edit keeps the bet id and couponType 1 and lists games 11 and 13, and the history
        // list shows again afterwards.
        assertTrue(edit, listOf("\"betId\":\"601100\"", "\"couponType\":1", "\"gameId\":11", "\"gameId\":13").all { it in edit })
        assertFalse(edit, "\"gameId\":12" in edit)
        assertTrue(history.activity.findViewById<View>(R.id.rv_history).isShown)
    }

    /**
     * Three games may be an express or a system, not a single; a system is saved with the one
     * chosen: 2 of 3.
     */
    @Test
    fun threeGamesMayBecomeASystemOfTwoOfThree() {
        openExpressEditor()
        // The toolbar title opens the coupon type chooser.
        history.activity.findViewById<View>(R.id.tv_toolbar_title).performClick()
        history.settle()
        val types = history.activity.supportFragmentManager.findFragmentByTag("CouponTypeDialog") as CouponTypeDialog
        val typeList = types.requireDialog().findViewById<RecyclerView>(R.id.rv_coupon_types).apply {
            measure(0, 0)
            layout(0, 0, 1080, 2000)
        }
        // For three games only these two types are offered, with no Single.
        assertEquals(listOf("Accumulator", "System"), history.texts(typeList))

        history.tapInDialog("System")
        val systems = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The first system in the list shows as System 2/3 and is sent with the systemId asserted
        // below.
        systems.performItemClick(systems.adapter.getView(0, null, systems), 0, 0)
        history.settle()
        assertTrue(history.screenTexts().contains("System 2/3"))
        save()

        val edit = backend.server.posted("/BetHistory/Edit").single()
        assertTrue(edit, listOf("\"couponType\":2", "\"systemId\":20203").all { it in edit })
    }

    /** Picking System only asks which one: backing out of that choice leaves the coupon unreloaded. */
    @Test
    fun pickingSystemWithoutChoosingOneLeavesTheCouponAsItWas() {
        openExpressEditor()
        history.activity.findViewById<View>(R.id.tv_toolbar_title).performClick()
        history.settle()
        history.tapInDialog("System")
        // Cancelling the system list must not reload the coupon, so the coefficient stays the
        // bet's 8.0.
        ShadowDialog.getLatestDialog().cancel()
        history.settle()

        assertEquals("8.0", history.activity.findViewById<TextView>(R.id.tv_coefficient).text.toString())
    }

    /**
     * The server refuses an edit that repeats a bet the user has; the editor says why, and on the
     * user's yes sends the edit again as approved.
     */
    @Test
    fun anEditThatRepeatsABetIsSentAgainApprovedOnTheUsersYes() {
        openExpressEditor()
        // The refusal: success false with an error code and the message the dialog must show.
        backend.json("BetHistory/Edit", """{"success": false, "errorCode": "BetExistsError", "message": "You already have this bet"}""")
        history.activity.findViewById<View>(R.id.tv_toolbar_title).performClick()
        history.settle()
        history.tapInDialog("System")
        val systems = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        systems.performItemClick(systems.adapter.getView(0, null, systems), 0, 0)
        history.settle()
        save()

        val refusal = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("You already have this bet", refusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The resend gets a success reply, so the editor can return to the history.
        backend.json("BetHistory/Edit", """{"success": true}""")
        confirmLatestDialog()

        val edits = backend.server.posted("/BetHistory/Edit")
        // Two posts: the first without approved true, the resend with it.
        assertEquals(listOf(false, true), edits.map { "\"approved\":true" in it })
        assertTrue(history.activity.findViewById<View>(R.id.rv_history).isShown)
    }

    /** A bet on one game can only stay a single: its title says so and offers no other type. */
    @Test
    fun aBetOnOneGameStaysASingle() {
        history.openHistory()
        // This test sets no replies of its own; bet 501234 and its single event come from what the
        // backend serves without them.
        history.choose("501234", "Edit the bet")

        assertTrue(history.screenTexts().containsAll(listOf("Single", "Team A - Team B", "W1")))
        // The arrow beside the title is hidden, so no type chooser is offered.
        assertFalse(history.activity.findViewById<View>(R.id.iv_toolbar_title_arrow).isShown)
    }
}
