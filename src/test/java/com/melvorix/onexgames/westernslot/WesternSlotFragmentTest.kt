/*
 * Runs the Western slot screen as the games' list opens it, looking it up by game id and name
 * through OneXGamesGameScreens, against play, balance and limit replies. A spin posts the line
 * count, the bet and the account. The reels and win lines then play out on the main looper's
 * clock, which played advances in 200 ms steps until the result shows. The test then checks the
 * win text, the balance, the colours of the numbered line circles and the play-again button.
 */
package com.melvorix.onexgames.westernslot

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melvorix.onexgames.features.slots.threerow.westernslot.WesternSlotFragment
import com.melvorix.onexuser.data.user.UserPreferences
import java.time.Duration
import navigation.OneXGamesGameScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.TestRepository

/** Western slot from the games' list: a spin on nine lines, the win line it lit, the win and the balance after it. */
@RunWith(RobolectricTestRunner::class)
class WesternSlotFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private lateinit var game: View
    private fun text(id: Int) = game.findViewById<TextView>(id).text.toString()
    /**
     * Returns the resolved colour int, so it is compared with ContextCompat.getColor values rather
     * than resource ids.
     */
    private fun color(id: Int) = game.findViewById<TextView>(id).currentTextColor

    @Before
    fun signIn() {
        UserPreferences(backend.context).saveUser("session", 5L)
        backend.json(
            "user/balances",
            """[{"id": 1, "money": 150.5, "currencyId": 1, "currencySymbol": "$", "currencyIsoCode": "USD", "name": "Main"}]""",
        )
        backend.json("games/limits", """{"Success": true, "Value": {"MinBet": 1, "MaxBet": 100}}""")
    }

    private fun open() {
        val screen = launchMainScreen(backend).get()
        // The !! fails the test here if this id and name give no screen.
        val slot = OneXGamesGameScreens.getGameScreen(31, "Western slot", TestRepository(backend.context))!!
        (backend.context as App).router.navigateTo(slot)
        // Waits until the slot fragment is attached and has its view, since router navigation is
        // not immediate.
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is WesternSlotFragment && it.view != null } }
        game = screen.supportFragmentManager.fragments.filterIsInstance<WesternSlotFragment>().single().requireView()
        // An empty balance text means the balances reply is not on screen yet.
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() }
    }

    /** The reels stop and the win lines are shown one by one as the clock moves on. */
    private fun played(done: () -> Boolean) {
        // At most 50 steps of 200 ms, which is ten seconds of looper time. If done is still false
        // after that, the loop simply ends and the assertions that follow fail.
        repeat(50) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // After each clock step, pending backend work is let through so the screen can react
            // before done is checked again.
            backend.idleUntil()
        }
    }

    @Test
    fun aSpinLightsItsWinLineAndShowsTheWinAndTheNewBalance() {
        backend.json("games/westernslot/play", """{"Success": true, "Value": {"AccountId": 1, "WinSum": 50, "BalanceNew": 110.5,
            "Combination": [[0, 1, 2, 3, 4], [5, 6, 7, 8, 9], [7, 0, 1, 2, 3]], "WinLines": [8]}}""")
        open()
        // The screen starts with nine lines selected, which the spin posts as Lines [9].
        assertEquals("9", text(R.id.tvLines))

        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        // Waiting for the post before played keeps the clock from running ahead of the request.
        backend.idleUntil { backend.server.posted("/games/westernslot/play").isNotEmpty() }
        played { game.findViewById<View>(R.id.tvGameResult).visibility == View.VISIBLE }

        val spin = backend.server.posted("/games/westernslot/play").single()
        assertTrue(spin, spin.contains("\"Lines\":[9]") && spin.contains("\"BetSum\":10.0") && spin.contains("\"AccountId\":1"))
        assertEquals("Your win: 50.00 $", text(R.id.tvGameResult))
        assertEquals("Balance: 110.50 $", text(R.id.gameBalance))
        // The circle numbered 8 takes line 8's colour; circle 9 stays plain.
        assertEquals(ContextCompat.getColor(backend.context, R.color.pandora_slots_win_line_8), color(R.id.eightWinLine))
        assertEquals(ContextCompat.getColor(backend.context, R.color.western_slot_win_line_default), color(R.id.nineWinLine))
        // The play-again button is expected only once the result has been shown.
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.btnPlayAgain).visibility)
    }
}
