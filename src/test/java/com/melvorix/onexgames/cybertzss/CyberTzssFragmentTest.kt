/*
 * Drives Cyber Tzss end to end through the running app against a stubbed backend. The before-step
 * stores a user and stubs the balance and bet limits. The test then opens the game by id from the
 * games' list, bets, touches the dial to set the chance, starts the spin and runs the wheel's
 * animation out before checking the result. Each step waits on the view state the one before it
 * produces, so the steps keep this order.
 */
package com.melvorix.onexgames.cybertzss

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.melvorix.onexgames.features.cybertzss.presentation.CyberTzssFragment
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

/** Cyber Tzss from the games' list: a bet, the chance dragged on the dial, the spin, then the result and the balance. */
@RunWith(RobolectricTestRunner::class)
class CyberTzssFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private lateinit var game: View
    private fun text(id: Int) = game.findViewById<TextView>(id).text.toString()
    private fun shown(id: Int) = game.findViewById<View>(id).visibility == View.VISIBLE

    @Before
    fun signIn() {
        UserPreferences(backend.context).saveUser("session", 5L)
        backend.json(
            "user/balances",
            """[{"id": 1, "money": 150.5, "currencyId": 1, "currencySymbol": "$", "currencyIsoCode": "USD", "name": "Main"}]""",
        )
        backend.json("games/limits", """{"Success": true, "Value": {"MinBet": 1, "MaxBet": 100}}""")
    }

    @Test
    fun aSpinOnTheChosenChanceShowsTheWinAndTheNewBalanceOnceTheWheelStops() {
        backend.json("games/cybertzss/play", """{"Success": true, "Value": {"WinSum": 30.3, "AccountId": 1, "BalanceNew": 170.8}}""")
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(OneXGamesGameScreens.getGameScreen(131, "Cyber Tzss", TestRepository(backend.context))!!)
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is CyberTzssFragment && it.view != null } }
        game = screen.supportFragmentManager.fragments.filterIsInstance<CyberTzssFragment>().single().requireView()
        // The balance text fills in only after the stubbed balances reach the screen, so the bet
        // below is made with account 1 already known.
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() }

        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        // The start button is shown only once the bet is accepted, and the dial is touched in that
        // state.
        backend.idleUntil { shown(R.id.btnStartGame) }

        // Dragged level with the dial's centre: the marker's angle is 0, a chance of 33 % paying 3.03.
        val dial = game.findViewById<View>(R.id.circleCanvas)
        val centre = game.findViewById<View>(R.id.canvasContainer).height / 2f
        // x = 1.9 × centre on the centre line is 0.9 × centre right of the middle with no vertical
        // offset; one ACTION_DOWN is enough to move the marker.
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, centre * 1.9f, centre, 0))
        assertEquals("33%", text(R.id.rollTV))
        assertEquals("3.03", text(R.id.coefTV))

        game.findViewById<Button>(R.id.btnStartGame).performClick()
        backend.idleUntil { backend.server.posted("/games/cybertzss/play").isNotEmpty() }
        val play = backend.server.posted("/games/cybertzss/play").single()
        // The typed bet 10 is sent as the number 10.0, the dial's 33 % as Choice and the balance's
        // id 1 as AccountId.
        assertTrue(play, play.contains("\"BetSum\":10.0") && play.contains("\"Choice\":33") && play.contains("\"AccountId\":1"))

        // The result waits for the wheel to stop, so six seconds of main-looper time are run
        // before looking for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        backend.idleUntil { shown(R.id.btnPlayAgain) }

        // The stub's 30.3 is the bet 10 × 3.03, printed with two decimals and the balance's
        // currency symbol.
        assertEquals("You won 30.30 $", text(R.id.tvResult))
        assertEquals("Balance: 170.80 $", text(R.id.gameBalance))
        // The replay button offers the last bet again, 10 shown as 10.00.
        assertEquals("Play again for 10.00 $", text(R.id.btnPlayAgain))
    }
}
