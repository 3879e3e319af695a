/*
 * Robolectric tests for the synthetic cyber game screen inside the full app. open starts
 * StarterActivity, builds AppActivity from the intent it starts, and navigates the app router to
 * the screen the factory creates for game 5. The GAME body feeds the toolbar, the header with
 * teams and score, the periods list and the betting sheet. The tests drive the favorite star, the
 * quick bet menu item with its dialog and bet sheet, and the error view whose tap reloads. After
 * each step both backend.time and the looper are pumped, so that scheduled actions and posted work
 * both run.
 */
package org.melvorix.cyber.game.synthetics.impl.presentation

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.zip.model.zip.game.GameZip
import makebetdialogs.SingleBetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.cyber.game.core.presentation.toolbar.CyberGameToolbarView
import org.melvorix.feature.one_click.presentation.OneClickBetDialog
import org.melvorix.starter.presentation.starter.StarterActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CyberSyntheticsFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private val app get() = backend.context as App
    /**
     * Set by open, so every test must call open before reading it.
     */
    private lateinit var screen: AppActivity

    @Test
    fun cyberGameOpensWithItsHeaderPeriodsAndBettingSheetAndFollowsATeam() {
        backend.json("CyberGames/Synthetics/Game", GAME)
        open()

        assertEquals("FIFA Cup", screen.findViewById<CyberGameToolbarView>(R.id.toolbar).title.toString())
        // Reads each view's text in the order first team, second team, score, period.
        assertEquals(listOf("North", "South", "2:1", "2nd half"), listOf(R.id.teamFirstName, R.id.teamSecondName, R.id.textScore, R.id.scoreInfo).map(::text))
        assertEquals(listOf("1st half 1:1", "2nd half 1:0"), periods())
        assertNotNull(screen.findViewById<View>(R.id.bettingSheet))

        val favorite = screen.findViewById<View>(R.id.teamFirstFavorite)
        favorite.performClick()
        val teams = app.dependencies.favoriteTeamsRepository()
        // The selection and the stored favorite change asynchronously, so idling waits for both.
        // Team 11 is teamOneId in GAME.
        backend.idleUntil { favorite.isSelected && teams.isFavorite(11) }
        assertTrue(favorite.isSelected)
        assertTrue(teams.isFavorite(11))
        // Only the tapped team is selected; the second team's star stays off.
        assertFalse(screen.findViewById<View>(R.id.teamSecondFavorite).isSelected)
    }

    @Test
    fun quickBetTapTurnsItOffWithAMessage() {
        backend.json("CyberGames/Synthetics/Game", GAME)
        // Quick bet starts on here, so the menu tap turns it off instead of asking.
        app.dependencies.quickBetStateProvider().setQuickBetEnabled(true)
        open()

        screen.findViewById<CyberGameToolbarView>(R.id.toolbar).menu.performIdentifierAction(R.id.actionQuickBet, 0)
        backend.idleUntil()

        assertFalse(app.dependencies.quickBetStateProvider().isQuickBetEnabled())
        val message = screen.window.decorView.findViewById<TextView>(R.id.snackbar_text)
        assertEquals("Quick bet is off", message.text.toString())
    }

    @Test
    fun quickBetTapAsksBeforeTurningItOnAndTheSheetHoldsTheGamesMarkets() {
        backend.json("CyberGames/Synthetics/Game", GAME)
        open()

        screen.findViewById<CyberGameToolbarView>(R.id.toolbar).menu.performIdentifierAction(R.id.actionQuickBet, 0)
        backend.idleUntil()
        // With quick bet off, the tap opens OneClickBetDialog in the cyber fragment's child
        // manager.
        val cyber = screen.supportFragmentManager.fragments.filterIsInstance<CyberSyntheticsFragment>().single()
        assertTrue(cyber.childFragmentManager.fragments.any { it is OneClickBetDialog })

        val markets = screen.findViewById<View>(R.id.bettingSheet).findViewById<RecyclerView>(R.id.rvMarkets)
        // Markets arrive after the sheet is shown, so idling waits until the list has rows.
        backend.idleUntil { markets.childCount > 0 }
        assertEquals("Winner", markets.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
        // The last markets request posted must name game 5.
        assertTrue(backend.server.posted("/LiveFeed/GetGameMarkets").last().contains("\"gameId\":5"))
        // The first row is the Winner title; the second row is tapped as an outcome.
        markets.getChildAt(1).findViewById<View>(R.id.vBackground).performClick()
        backend.idleUntil()
        // The search goes through the cyber fragment's children, their children and theirs, and
        // expects exactly one SingleBetDialog there.
        val dialog = cyber.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<SingleBetDialog>().single()
        // The dialog names the game as the first team, a dash, and the second team.
        assertEquals("North - South", dialog.requireView().findViewById<TextView>(R.id.tvGame).text.toString())
    }

    @Test
    fun failedGameShowsTheErrorAndATapLoadsItAgain() {
        // A Success false body makes the load fail, so the error view shows and the match info is
        // hidden.
        backend.json("CyberGames/Synthetics/Game", """{"Success": false, "Error": "No game"}""")
        open()
        val empty = screen.findViewById<View>(R.id.emptyView)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.matchInfoView).visibility)

        backend.json("CyberGames/Synthetics/Game", GAME)
        // The body is switched back to GAME before the tap, so the reload succeeds.
        empty.performClick()
        backend.time.triggerActions()
        backend.idleUntil()

        assertEquals(View.GONE, empty.visibility)
        assertEquals(listOf("1st half 1:1", "2nd half 1:0"), periods())
    }

    private fun open() {
        // The starter decides what to start, so the test waits for that start instead of building
        // AppActivity directly.
        Robolectric.buildActivity(StarterActivity::class.java).setup()
        backend.idleUntil { shadowOf(app as Application).peekNextStartedActivity() != null }
        screen = Robolectric.buildActivity(AppActivity::class.java, shadowOf(app as Application).nextStartedActivity).setup().get()
        // The id 5 matches the id in GAME.
        val game = GameZip(id = 5, sportId = 40, subSportId = 3, champName = "FIFA Cup", isLive = true)
        app.router.navigateTo(app.dependencies.cyberGameScreenFactory().createGameScreen(game))
        backend.idleUntil()
        // Scheduled actions run after the first idle, and a second idle lets their results reach
        // the views.
        backend.time.triggerActions()
        backend.idleUntil()
    }

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

    /**
     * Measures and lays out the list at exactly 1080 by 2000, so the recycler creates its
     * children. Then it reads the period name and score from each child.
     */
    private fun periods(): List<String> = screen.findViewById<RecyclerView>(R.id.rvContent).let { list ->
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .map { "${it.findViewById<TextView>(R.id.tvPeriodName).text} ${it.findViewById<TextView>(R.id.tvPeriodScore).text}" }
    }

    private companion object {
        /**
         * Shared body for the game path: teams 11 North and 12 South, score 2:1 in the 2nd half,
         * and two periods.
         */
        const val GAME = """{"Success": true, "Value": {"id": 5, "sportId": 40, "champName": "FIFA Cup", "score": "2:1", "period": "2nd half",
            "teamOneId": 11, "teamOne": "North", "teamTwoId": 12, "teamTwo": "South", "timerEnabled": true,
            "periods": [{"name": "1st half", "score": "1:1"}, {"name": "2nd half", "score": "1:0"}]}}"""
    }
}
