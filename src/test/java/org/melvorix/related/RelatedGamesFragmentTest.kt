/*
 * Shows the games related to a game screen's game, as RelatedGamesFragment, inside the main
 * activity under Robolectric, against the stubbed server of the StubBackend rule. Both tests go
 * through open(). It launches the main screen, runs an optional hook, pushes the fragment for game
 * 501 through the app router, and then drains the main looper and the backend's scheduled actions.
 * The first test reads the single row's teams, score and bet cells. It then taps a cell, the
 * favourite icon and the row, and checks the dialog, the posted request and the started activity.
 * The second test stubs an empty list and expects an error result and no rows.
 */
package org.melvorix.related

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.terrakok.cicerone.androidx.FragmentScreen
import makebetdialogs.SingleBetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.related.impl.presentation.RelatedGamesFragment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The games related to the one on the game screen: opening one, a bet, a favourite. */
@RunWith(RobolectricTestRunner::class)
class RelatedGamesFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Read on each access, so it always goes through the rule's current context.
     */
    private val app get() = backend.context as App
    /**
     * Set by open(); every test must call open() before touching it.
     */
    private lateinit var activity: AppActivity

    @Test
    fun theRelatedGamesShowAndOpenTheirGameABetAndAFavourite() {
        open()
        // single() fails unless the stubbed response gives exactly one laid-out row.
        val row = rows().single()
        assertEquals("East Rovers", row.findViewById<TextView>(R.id.team_first_name).text.toString())
        assertEquals("West Athletic", row.findViewById<TextView>(R.id.team_second_name).text.toString())
        assertEquals("1:0", row.findViewById<TextView>(R.id.subtitle).text.toString())
        val bets = row.findViewById<RecyclerView>(R.id.recycler_view)
        val group = bets.getChildAt(0)
        assertEquals("1X2", group.findViewById<TextView>(R.id.title).text.toString())
        val cells = group.findViewById<LinearLayout>(R.id.bet_group)
        // Builds "title coefficient" for cell i; for the first cell this gives "W1 1.7".
        val cell = { i: Int -> cells.getChildAt(i).let { "${it.findViewById<TextView>(R.id.bet_title).text} ${it.findViewById<TextView>(R.id.coefficient_text).text}" } }
        assertEquals(listOf("W1 1.7", "W2 4.2"), (0 until cells.childCount).map(cell))

        // Tapping a bet cell opens the make-bet dialog for that cell's game.
        cells.getChildAt(0).performClick()
        backend.idleUntil()
        // The dialog sits in the child fragment manager of one of the activity's fragments, so the
        // search goes one level down; single() fails on zero or on two dialogs.
        val dialog = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<SingleBetDialog>().single()
        assertEquals("East Rovers - West Athletic", dialog.requireView().findViewById<TextView>(R.id.tvGame).text.toString())

        row.findViewById<ImageView>(R.id.favorite_icon).performClick()
        backend.idleUntil()
        // The body names 601, the related game's id, not 501, the id the screen was opened with.
        assertTrue(backend.server.posted("/Favorite/ToggleGame").single().contains("\"gameId\":601"))

        row.performClick()
        backend.idleUntil()
        // Tapping the row starts a new AppActivity rather than navigating in place, so the intent
        // is read from the activities Robolectric recorded as started.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(AppActivity::class.java.name, next.component?.className)
        // Both extras have defaults, so a missing extra fails the assertion with 0 or false
        // instead of throwing.
        assertEquals(601L, next.getLongExtra("selected_game_id", 0L))
        assertTrue(next.getBooleanExtra("is_live", false))
    }

    @Test
    fun nothingRelatedHidesTheListAndTellsTheGameScreen() {
        // Overrides the stubbed related-games response for this test only, with a successful but
        // empty list.
        backend.json("LiveFeed/GetRelatedGamesZip", """{"Success": true, "Value": []}""")
        var told = false
        // The listener is registered in the hook, after the activity exists but before the
        // fragment is pushed, so it is already in place when the empty load reports under
        // ERROR_RESULT_KEY.
        open { activity.supportFragmentManager.setFragmentResultListener("ERROR_RESULT_KEY", activity) { _, _ -> told = true } }
        assertTrue(told)
        assertEquals(0, rows().size)
    }

    /**
     * The hook runs after launch and before navigation; it defaults to doing nothing.
     */
    private fun open(before: () -> Unit = {}) {
        activity = launchMainScreen(backend).get()
        before()
        // 501 is the game whose related games are asked for; the stubbed rows belong to other
        // games, such as 601.
        app.router.navigateTo(FragmentScreen { RelatedGamesFragment.createWithGameId(501L) })
        // The first idle lets the fragment start loading, triggerActions fires the actions
        // scheduled on the backend's time, and the second idle delivers their results to the
        // views.
        backend.idleUntil()
        backend.time.triggerActions()
        backend.idleUntil()
    }

    private fun rows(): List<LinearLayout> {
        val list = activity.findViewById<RecyclerView>(R.id.rvRelatedGames)
        // Only the RecyclerView's attached children are counted, and each must be a LinearLayout
        // or the cast throws.
        return (0 until list.childCount).map { list.getChildAt(it) as LinearLayout }
    }
}
