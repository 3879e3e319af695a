/*
 * Opens LastActionTypesFragment on the main screen with answers for the sport, games and casino
 * last-action endpoints, then checks the chip row and the child fragment each chip shows. The All
 * chip starts selected, and its list must combine the three answers in sport, games, casino order.
 * Tapping the Sport chip swaps the child for SportLastActionsFragment, which holds only the sport
 * entry.
 */
package com.melvorix.favorites

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.favorites.ui.fragment.AllLastActionsFragment
import com.melvorix.favorites.ui.fragment.LastActionTypesFragment
import com.melvorix.favorites.ui.fragment.SportLastActionsFragment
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

/** The last actions by type: the chips, and the list of the chosen one. */
@RunWith(RobolectricTestRunner::class)
class LastActionTypesFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Treats the fragment's root view as the list itself, with each direct child a TextView. A
     * child of any other type fails the cast, so this fits only child fragments whose root holds
     * the rows directly.
     */
    private fun Fragment.names(): List<String> =
        (requireView() as ViewGroup).let { list -> (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() } }

    @Test
    fun startsOnAllActionsAndATappedChipShowsItsList() {
        backend.json("LastActions/sport", """[{"id": 11, "name": "Reds - Blues"}]""")
        backend.json("LastActions/onexgames", """[{"id": 2, "name": "Dice"}]""")
        backend.json("LastActions/casino", """[{"id": 5, "name": "Book of Gold"}]""")
        val screen = backend.openOnMainScreen { LastActionTypesFragment() }
        val chips = screen.requireView().findViewById<RecyclerView>(R.id.chips_rv).rows()

        // Chip labels in order; each chip view is itself the TextView.
        assertEquals(listOf("All", "Sport", "Games", "Casino"), chips.map { (it as TextView).text.toString() })
        assertTrue(chips[0].isSelected)
        assertTrue(screen.getCurrentFragment() is AllLastActionsFragment)
        // The combined list fills only after all three loads, so the wait holds until three rows
        // exist before their order is checked.
        backend.idleUntil { screen.getCurrentFragment()!!.names().size == 3 }
        assertEquals(listOf("Reds - Blues", "Dice", "Book of Gold"), screen.getCurrentFragment()!!.names())

        chips[1].performClick()
        backend.idleUntil()

        // The chip row is looked up again after the tap, and chip 1 must now be the selected one.
        assertTrue(screen.requireView().findViewById<RecyclerView>(R.id.chips_rv).rows()[1].isSelected)
        assertTrue(screen.getCurrentFragment() is SportLastActionsFragment)
        backend.idleUntil { screen.getCurrentFragment()!!.names().isNotEmpty() }
        assertEquals(listOf("Reds - Blues"), screen.getCurrentFragment()!!.names())
    }
}
