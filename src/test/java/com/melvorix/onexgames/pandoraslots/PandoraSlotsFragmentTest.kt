/*
 * A Robolectric test plays one Pandora slots spin, reached through OneXGamesGameScreens, against a
 * stubbed backend. signIn stores a user, a balance, limits, a failing active-round call and a coin
 * count of 0. open navigates to the game and waits until the balance is shown and the start
 * dimming is gone. The test then bets, lets played move the main looper until the result text
 * appears, and checks the posted spin, the win text, the balance and the colour of the won line's
 * circle.
 */
package com.melvorix.onexgames.pandoraslots

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melvorix.onexgames.features.slots.threerow.pandoraslots.PandoraSlotsFragment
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

/** Pandora slots from the games' list: a new round's spin on nine lines, its win line, the win and the balance after it. */
@RunWith(RobolectricTestRunner::class)
class PandoraSlotsFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private lateinit var game: View
    private fun text(id: Int) = game.findViewById<TextView>(id).text.toString()

    @Before
    fun signIn() {
        UserPreferences(backend.context).saveUser("session", 5L)
        backend.json(
            "user/balances",
            """[{"id": 1, "money": 150.5, "currencyId": 1, "currencySymbol": "$", "currencyIsoCode": "USD", "name": "Main"}]""",
        )
        backend.json("games/limits", """{"Success": true, "Value": {"MinBet": 1, "MaxBet": 100}}""")
        backend.json("games/pandoraslots/active", """{"Success": false, "Error": "No game", "ErrorCode": 101}""")
        // A coin count of 0 is the starting state for the spin below.
        backend.json("games/pandoraslots/coins", """{"Success": true, "Value": {"CoinsCount": 0}}""")
    }

    private fun open() {
        val screen = launchMainScreen(backend).get()
        // getGameScreen returns a nullable screen; !! fails the test if id 120 yields none.
        val slot = OneXGamesGameScreens.getGameScreen(120, "Pandora slots", TestRepository(backend.context))!!
        (backend.context as App).router.navigateTo(slot)
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is PandoraSlotsFragment && it.view != null } }
        game = screen.supportFragmentManager.fragments.filterIsInstance<PandoraSlotsFragment>().single().requireView()
        // The round left open is asked for first: with none, the start's dimming goes once it is known.
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() && game.findViewById<View>(R.id.pandoraSlotsAlpha).visibility == View.GONE }
    }

    /** The reels stop and the win lines are shown one by one as the clock moves on. */
    private fun played(done: () -> Boolean) {
        // At most 50 steps of 200 ms each, so up to 10 s of main-looper time. If done never
        // becomes true, the loop just ends and the assertions that follow fail.
        repeat(50) {
            if (done()) return
            // Moves the main looper's clock, which the reel stops and the line display run on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // Runs the backend's pending work after each step.
            backend.idleUntil()
        }
    }

    @Test
    fun aSpinLightsItsWinLineAndShowsTheWinAndTheNewBalance() {
        backend.json("games/pandoraslots/play", """{"Success": true, "Value": {"AccountId": 7, "BalanceId": 1, "NewBalance": 160.5,
            "WinSum": 20, "Spins": [{"BonusInfo": {"Count": 0}}], "MainGame": {"Field": [[0, 1, 2, 3, 4], [5, 5, 5, 8, 1], [6, 0, 1, 2, 3]],
            "WinLines": [{"LineNumber": 1, "Direction": 1, "Length": 3}], "CoinsCount": 0, "NewCoinsCount": 0}}}""")
        open()
        // Nine lines are shown before any bet, and the same 9 is posted as Lines.
        assertEquals("9", text(R.id.tvLines))

        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        // The looper is moved only after the spin request is out.
        backend.idleUntil { backend.server.posted("/games/pandoraslots/play").isNotEmpty() }
        played { game.findViewById<View>(R.id.tvGameResult).visibility == View.VISIBLE }

        val spin = backend.server.posted("/games/pandoraslots/play").single()
        // BalanceId 1 is the id of the stubbed balance.
        assertTrue(spin, spin.contains("\"Lines\":9") && spin.contains("\"BetSum\":10.0") && spin.contains("\"BalanceId\":1"))
        assertEquals("Your win: 20.00 $", text(R.id.tvGameResult))
        assertEquals("Balance: 160.50 $", text(R.id.gameBalance))
        // The circle of line 1, the line won, takes its colour.
        assertEquals(
            ContextCompat.getColor(backend.context, R.color.pandora_slots_win_line_1),
            game.findViewById<TextView>(R.id.circleLine1).currentTextColor,
        )
        // The play-again button is shown once the result is in.
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.btnPlayAgain).visibility)
    }
}
