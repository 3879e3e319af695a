/*
 * Opens the available-games screen for one bonus through the app's router, then checks the list
 * the server returns and what a tap starts. openList first waits for the fragment's view to exist.
 * It then measures and lays out the RecyclerView at a fixed size on every poll until rows appear
 * or the error view shows, since the list creates no child views without a layout pass. The tap
 * test reads the activity the app recorded as started and the bodies posted to the last-actions
 * endpoint.
 */
package com.drarorix.slot.available

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarorix.slot.R
import com.drarorix.slot.available.games.fragments.AvailableGamesFragment
import com.drarorix.slot.gameslist.ui.ChromeTabsLoadingActivity
import com.github.terrakok.cicerone.androidx.FragmentScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The games a bonus may be played in, from the server; a game tapped opens on the bonus's account. */
@RunWith(RobolectricTestRunner::class)
class AvailableGamesFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private fun openList(): RecyclerView {
        val main = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(FragmentScreen { AvailableGamesFragment(partitionId = 7, accountId = 3) })
        // The fragment is added after navigateTo returns, so it is looked up only once it has a
        // view.
        backend.idleUntil { main.supportFragmentManager.fragments.any { it is AvailableGamesFragment && it.view != null } }
        val screen = main.supportFragmentManager.fragments.single { it is AvailableGamesFragment }
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Layout is redone on each poll because the data can arrive after an earlier pass; a shown
        // error view also ends the wait, which is what the failing test relies on.
        backend.idleUntil {
            list.measure(exactly(1000), exactly(2000))
            list.layout(0, 0, 1000, 2000)
            list.childCount > 0 || screen.requireView().findViewById<TextView>(R.id.errorView).isShown
        }
        return list
    }

    private fun exactly(size: Int) = android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY)

    @Test
    fun theBonusGamesAreListedAndATappedOneOpensOnTheBonusAccount() {
        backend.json("Aggregator/AvailableGames", """[
            {"id": 77, "name": "Fruits", "providerId": 5, "productId": 9, "needTransfer": false, "noLoyalty": false},
            {"id": 78, "name": "Pirates", "providerId": 5, "productId": 9, "needTransfer": false, "noLoyalty": false}]""")
        backend.json("Aggregator/LastActions", "{}")

        val list = openList()
        assertEquals(listOf("Fruits", "Pirates"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })

        // Child 1 is "Pirates", so 78 is the expected game extra; the balance extra is the
        // accountId 3 the fragment was given, not the partitionId 7.
        list.getChildAt(1).performClick()
        val app = shadowOf(backend.context as App)
        backend.idleUntil { app.peekNextStartedActivity() != null }

        val started = app.nextStartedActivity
        assertEquals(ChromeTabsLoadingActivity::class.java.name, started.component?.className)
        assertEquals(78L, started.getLongExtra("game_id", -1))
        assertEquals(3L, started.getLongExtra("balance_id", -1))
        // Exactly one post to the last-actions path is expected, with an empty body.
        assertEquals(listOf(""), backend.server.posted("/Aggregator/LastActions"))
    }

    @Test
    fun aListThatFailsToLoadShowsTheErrorInsteadOfGames() {
        // No response is registered, so loading fails and no game rows are created.
        val list = openList()

        assertTrue(list.rootView.findViewById<TextView>(R.id.errorView).isShown)
        assertEquals(0, list.childCount)
    }
}
