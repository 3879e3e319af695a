/*
 * Drives the bonuses screen through the StubBackend rule: each test sets the JSON the stub answers
 * for the bonus endpoints, opens BonusesFragment on the main screen, then reads the list back
 * through the rows helper. In the refusal test, the list answer is replaced before the tap, so the
 * reload after refusing comes back empty and the empty-state text shows. The failure test sets no
 * list answer at all.
 */
package com.melvorix.bonuses

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.bonuses.fragments.BonusesFragment
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.melvorix.client1.openOnMainScreen
import org.melvorix.client1.rows
import org.robolectric.RobolectricTestRunner

/** The bonuses screen on the main screen: the user's bonuses, and refusing one. */
@RunWith(RobolectricTestRunner::class)
class BonusesFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private fun open() = backend.openOnMainScreen { BonusesFragment() }

    /**
     * Maps each row the bonus recycler holds to its bonus_name text, so assertions compare plain
     * names in display order.
     */
    private fun BonusesFragment.rows(): List<String> =
        requireView().findViewById<RecyclerView>(R.id.bonus_recycler).rows()
            .map { it.findViewById<TextView>(R.id.bonus_name).text.toString() }

    @Test
    fun listsTheBonusesAndRefusesTheOneTappedOnceConfirmed() {
        backend.json("bonuses/list", """[{"id": 7, "name": "Sport bonus", "dateFinish": 1767225600}]""")
        val screen = open()

        assertEquals(listOf("Sport bonus"), screen.rows())

        // Both answers are replaced before the tap, so the refusal request and the list reload
        // that follows it find them already set.
        backend.json("bonuses/list", "[]")
        backend.json("bonuses/refuse", "{}")
        screen.requireView().findViewById<RecyclerView>(R.id.bonus_recycler).getChildAt(0).performClick()
        backend.idleUntil()
        // The confirmation is a DialogFragment on the bonuses fragment's own child manager;
        // single() fails unless exactly one fragment is there.
        val dialog = (screen.childFragmentManager.fragments.single() as DialogFragment).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        backend.idleUntil()
        // Moving the backend's clock on by one second, then idling again, lets delayed work after
        // the refusal run before the list is checked.
        backend.time.advanceTimeBy(1, TimeUnit.SECONDS)
        backend.idleUntil()

        // The refused bonus is identified in the posted body by its id 7, not by its name.
        assertTrue(backend.server.posted("/bonuses/refuse").single().contains("\"bonusId\":7"))
        assertEquals(emptyList<String>(), screen.rows())
        val info = screen.requireView().findViewById<TextView>(R.id.tv_no_bonuses_info)
        assertEquals("You have no bonuses", info.text.toString())
        assertTrue(info.isShown)
    }

    @Test
    fun aFailedLoadShowsTheErrorInsteadOfTheList() {
        // No answer is set for bonuses/list here, and the screen is expected to end in its error
        // state.
        val screen = open()

        val error = screen.requireView().findViewById<ViewGroup>(R.id.error_view)
        assertTrue(error.isShown)
        assertEquals("Could not load the data", (error.getChildAt(0) as TextView).text.toString())
        assertFalse(screen.requireView().findViewById<View>(R.id.bonus_recycler).isShown)
    }
}
