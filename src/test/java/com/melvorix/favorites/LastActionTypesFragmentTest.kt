package com.melvorix.favorites

import android.widget.TextView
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

    @Test
    fun startsOnAllActionsAndATappedChipShowsItsList() {
        val screen = backend.openOnMainScreen { LastActionTypesFragment() }
        val chips = screen.requireView().findViewById<RecyclerView>(R.id.chips_rv).rows()

        assertEquals(listOf("All", "Sport", "Games", "Casino"), chips.map { (it as TextView).text.toString() })
        assertTrue(chips[0].isSelected)
        assertTrue(screen.getCurrentFragment() is AllLastActionsFragment)

        chips[1].performClick()
        backend.idleUntil()

        assertTrue(screen.requireView().findViewById<RecyclerView>(R.id.chips_rv).rows()[1].isSelected)
        assertTrue(screen.getCurrentFragment() is SportLastActionsFragment)
    }
}
