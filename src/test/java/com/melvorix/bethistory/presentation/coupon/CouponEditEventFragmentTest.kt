/*
 * Checks that the coupon editor's replace action, reached through the history item menu, opens the
 * live game's market picker and feeds the picked bet back. The test serves the bet list, its
 * events, the live game and its markets from StubBackend, then opens the editor with
 * HistoryItemMenu. It taps replace on the first event, picks outcomes and saves, then reads the
 * body posted to BetHistory/Edit. A blocked outcome is tapped first to show that the picker stays
 * open.
 */
package com.melvorix.bethistory.presentation.coupon

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.bethistory.presentation.HistoryItemMenu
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
class CouponEditEventFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private val history = HistoryItemMenu(backend)

    /**
     * The editor's replace action on a live event opens the live game's markets; the bet picked
     * there takes the event's place in the editor, and the saved edit carries it.
     */
    @Test
    fun theReplaceActionPicksANewBetFromTheLiveGamesMarkets() {
        // One express of two events, so the editor has rows to replace.
        backend.json(
            "BetHistory/Events",
            """{"items": [{"id": "601100", "status": 0, "date": 1765800000, "betSum": 10.0, "couponType": 1,
               "couponTypeName": "Express", "coef": 4.0, "coefString": "4.0", "saleSum": 6.0, "betTitle": "Express of 2", "betCount": 2}]}""",
        )
        // Only the first event is flagged live, and it is the first row, whose replace button the
        // test taps.
        backend.json(
            "BetHistory/Info",
            """{"events": [
               {"gameId": 11, "gameName": "Lions - Tigers", "betName": "W1", "coef": 2.0, "sportId": 1, "live": true},
               {"gameId": 13, "gameName": "Bears - Wolves", "betName": "W2", "coef": 2.0, "sportId": 1}]}""",
        )
        backend.json("BetHistory/Edit", """{"success": true}""")
        backend.json(
            "LiveFeed/GetGameZip",
            """{"Success": true, "Value": {"id": 11, "sportId": 1, "champName": "Premier", "teamOne": "Lions",
               "teamTwo": "Tigers", "teamOneId": 1, "teamTwoId": 2, "live": true}}""",
        )
        // The Over 2.5 outcome is marked blocked; tapping it must leave the picker in place.
        backend.json(
            "LiveFeed/GetGameMarkets",
            """{"Success": true, "Value": [
               {"groupId": 1, "name": "1X2", "rows": [[
                 {"id": 1, "marketTypeId": 1, "coef": 2.1, "marketName": "W1"},
                 {"id": 2, "marketTypeId": 2, "coef": 3.3, "marketName": "X"},
                 {"id": 3, "marketTypeId": 3, "coef": 3.6, "marketName": "W2"}]]},
               {"groupId": 17, "name": "Total", "rows": [[
                 {"id": 4, "marketTypeId": 9, "coef": 1.9, "param": 2.5, "marketName": "Over 2.5", "blocked": true}]]}]}""",
        )
        history.openHistory()
        history.choose("601100", "Edit the bet")

        val events = history.activity.findViewById<RecyclerView>(R.id.rv_coupons)
        events.getChildAt(0).findViewById<View>(R.id.btn_replace).performClick()
        backend.idleUntil { "W2" in history.screenTexts() }
        val picker = history.screenTexts()
        // The picker title joins the game name with ".Main game", and both markets must be listed,
        // the blocked one included.
        assertTrue(picker.toString(), picker.containsAll(listOf("Lions - Tigers.Main game", "1X2", "X", "3.3", "Total", "Over 2.5")))

        cell("Over 2.5").performClick()
        history.settle()
        // After the blocked outcome the game title still shows, so the picker was not left.
        assertTrue(history.activity.findViewById<View>(R.id.game_title).isShown)

        cell("W2").performClick()
        history.settle()
        // The ?. lets a game_title no longer in the layout count as not shown.
        assertFalse(history.activity.findViewById<View>(R.id.game_title)?.isShown == true)
        val editor = history.screenTexts()
        // W2 at 3.6 from the 1X2 market has taken the first event's place.
        assertTrue(editor.toString(), editor.containsAll(listOf("Lions - Tigers", "W2", "3.6")))

        history.activity.findViewById<View>(R.id.btn_save).performClick()
        history.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        history.settle()
        val edit = backend.server.posted("/BetHistory/Edit").single()
        // The posted edit must contain this exact JSON fragment, key order included.
        assertTrue(edit, """{"gameId":11,"betName":"W2","coef":3.6}""" in edit)
    }

    /** The outcome cell of the picker that reads [name]. */
    private fun cell(name: String): View {
        val list = history.activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The text's parent is taken as the outcome cell to tap.
        return find(list, name)!!.parent as View
    }

    /**
     * Depth-first search for the first TextView reading text exactly, or null.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
