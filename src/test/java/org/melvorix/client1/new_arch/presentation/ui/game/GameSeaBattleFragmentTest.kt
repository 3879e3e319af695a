/*
 * Opens GameSeaBattleFragment for live game 42 on the main screen through the app's router. It
 * loads what SeaBattle/Info serves, which one test rewrites, and checks the scores, the ship cells
 * and shots of each field, and which of the content and the error is visible.
 */
package org.melvorix.client1.new_arch.presentation.ui.game

import android.view.View
import android.widget.TextView
import com.github.terrakok.cicerone.androidx.FragmentScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.client1.new_arch.presentation.ui.game.entity.SportGameContainer
import org.melvorix.client1.new_arch.presentation.ui.game.views.SeaBattleFieldView
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameSeaBattleFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * The tab opens only after the main screen has finished starting, so the router has a screen
     * to navigate on.
     */
    private fun openTab(): View {
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(FragmentScreen { GameSeaBattleFragment.newInstance(SportGameContainer(42L, live = true)) })
        backend.idleUntil()
        return (screen as AppActivity).supportFragmentManager.fragments.filterIsInstance<GameSeaBattleFragment>().single().requireView()
    }

    @Test
    fun tabShowsBothFieldsOfTheGame() {
        // scoreTwo is empty; shipsOne has three cells in one ship and one sunk ship; shotsOne and
        // shotsTwo feed the crosses of the first and second field.
        backend.json(
            "SeaBattle/Info",
            """{"scoreOne": "3", "scoreTwo": "", "shipsOne": [{"cells": [0, 1, 2]}, {"cells": [55], "sunk": true}],
               "shipsTwo": [{"cells": [9]}], "shotsOne": [55, 70], "shotsTwo": [9, 10, 11]}""",
        )

        val tab = openTab()

        assertEquals("3", tab.findViewById<TextView>(R.id.tv_score_one).text.toString())
        // An empty score is shown as "0".
        assertEquals("0", tab.findViewById<TextView>(R.id.tv_score_two).text.toString())
        val first = tab.findViewById<SeaBattleFieldView>(R.id.field_one)
        val second = tab.findViewById<SeaBattleFieldView>(R.id.field_two)
        // Only ship cells are compared, so the sunk flag does not change the result.
        assertEquals(listOf(listOf(0, 1, 2), listOf(55)), first.ships.map { it.cells })
        assertEquals(listOf(55, 70), first.crosses)
        assertEquals(listOf(9, 10, 11), second.crosses)
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.content_layout).visibility)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.tv_error).visibility)
    }

    @Test
    fun failedLoadShowsErrorInsteadOfFields() {
        // No SeaBattle/Info is written here, so with the data this test starts with the load fails
        // and the error replaces the fields.
        val tab = openTab()

        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.tv_error).visibility)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.content_layout).visibility)
    }
}
