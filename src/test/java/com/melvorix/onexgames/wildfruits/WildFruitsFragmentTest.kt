/*
 * Plays the Wild fruits screen as the games' list opens it, against one play reply holding a main
 * board and one bonus board. played moves the main looper's clock in 200 ms steps, at most 50
 * times, until the given condition holds, because each board stays on screen for a while. The
 * steps run in a fixed order: bet, wait for the post, play until the bonus dialog, start the
 * bonus, play until the finish dialog. Only then are the request, the result text and the balance
 * read.
 */
package com.melvorix.onexgames.wildfruits

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.melvorix.onexgames.features.wildfruits.WildFruitsFragment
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

/** Wild fruits from the games' list: a bet plays a round with a bonus board, then the win and the balance. */
@RunWith(RobolectricTestRunner::class)
class WildFruitsFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private lateinit var game: View
    private fun text(id: Int) = game.findViewById<TextView>(id).text.toString()
    /**
     * Counts only VISIBLE as shown; INVISIBLE and GONE both read as false.
     */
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

    private fun open() {
        val screen = launchMainScreen(backend).get()
        // The !! fails the test here if this id and name give no screen.
        val fruits = OneXGamesGameScreens.getGameScreen(121, "Wild fruits", TestRepository(backend.context))!!
        (backend.context as App).router.navigateTo(fruits)
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is WildFruitsFragment && it.view != null } }
        // single() fails if the router left no Wild fruits fragment or more than one.
        game = screen.supportFragmentManager.fragments.filterIsInstance<WildFruitsFragment>().single().requireView()
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() }
    }

    /** The boards stay in view a while each, as the clock moves on. */
    private fun played(done: () -> Boolean) {
        // If the view never shows within 50 steps, the loop ends quietly and the next assertion
        // fails.
        repeat(50) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            backend.idleUntil()
        }
    }

    @Test
    fun aBetPlaysTheBoardAndItsBonusThenShowsTheWinAndTheNewBalance() {
        // One entry in Bonuses yields a bonus count of "1". WinSum 25 and BalanceNew 165.5 are the
        // totals expected after the bonus.
        backend.json("games/wildfruits/play", """{"Success": true, "Value": {"AccountId": 1, "BalanceNew": 165.5, "WinSum": 25,
            "Board": {"Fruits": [[0, 1, 1], [2, 1, 3], [4, 5, 1]], "WinCells": [[0, 1], [0, 2], [1, 1]]},
            "Bonuses": [{"Fruits": [[3, 3, 3], [0, 1, 2], [4, 5, 0]], "WinCells": [[0, 0], [0, 1], [0, 2]]}]}}""")
        open()

        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        backend.idleUntil { backend.server.posted("/games/wildfruits/play").isNotEmpty() }
        // The bonus dialog appears only after the main board has had its time on screen.
        played { shown(R.id.bonusDialog) }
        assertEquals("1", text(R.id.bonusCountTv))
        // The finish dialog must not show while a bonus is still waiting to be played.
        assertTrue(!shown(R.id.finishDialog))

        // The bonus board plays only after this press; without it the finish dialog never shows
        // and played runs out its 50 steps.
        game.findViewById<Button>(R.id.startBonusGameBtn).performClick()
        played { shown(R.id.finishDialog) }

        // single() checks that playing the bonus sent no second play request.
        val bet = backend.server.posted("/games/wildfruits/play").single()
        assertTrue(bet, bet.contains("\"BetSum\":10.0") && bet.contains("\"AccountId\":1"))
        assertEquals("You won 25.00 $", text(R.id.resultTv))
        // The play-again button repeats the last bet, 10.00 $.
        assertEquals("Play again for 10.00 $", text(R.id.playMoreBtn))
        assertEquals("Balance: 165.50 $", text(R.id.gameBalance))
    }
}
