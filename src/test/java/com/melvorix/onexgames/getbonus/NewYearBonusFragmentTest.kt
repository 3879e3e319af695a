/*
 * Drives the new year bonus game end to end against canned backend replies. signIn stores a
 * session and the balance and bet-limit replies, then the test opens game 172 through the router,
 * waits for the fragment's view and reads every widget from it. The bet reply lays out the gifts,
 * and clicking one posts the action request; the end view, the win and the balance are checked
 * only once that view is visible.
 */
package com.melvorix.onexgames.getbonus

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.melvorix.onexgames.features.getbonus.NewYearBonusFragment
import com.melvorix.onexuser.data.user.UserPreferences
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
import settings.TestRepository

/** The new year game from the games' list: a bet lays the gifts out, the picked gift opens, then the win and the balance once it has. */
@RunWith(RobolectricTestRunner::class)
class NewYearBonusFragmentTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own stub and its own
     * canned replies.
     */
    @get:Rule
    val backend = StubBackend()

    private lateinit var game: View
    /**
     * Reads a TextView's text from the game's view; it throws until game has been set, which
     * happens only after the fragment's view exists.
     */
    private fun text(id: Int) = game.findViewById<TextView>(id).text.toString()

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
    fun thePickedGiftOpensAndTheWinAndTheNewBalanceAreShownAfterItsAnimation() {
        // Three entries in Gifts give three gift views, and GameId 9 comes back as the ActionStep
        // of the pick.
        backend.json("games/newyearbonus/bet", """{"Success": true, "Value": {"GameId": 9, "State": 1, "Gifts": [3, 14, 16], "BetSum": 10}}""")
        backend.json("games/newyearbonus/action", """{"Success": true, "Value": {"GameId": 9, "State": 2, "Gifts": [3, 14, 16],
            "Coefficient": 2.5, "WinSum": 25, "AccountId": 1, "BalanceNew": 165.5}}""")
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(OneXGamesGameScreens.getGameScreen(172, "New year bonus", TestRepository(backend.context))!!)
        // Navigation is not immediate, so the fragment is looked up only once it is attached and
        // has a view.
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is NewYearBonusFragment && it.view != null } }
        game = screen.supportFragmentManager.fragments.filterIsInstance<NewYearBonusFragment>().single().requireView()
        // Waits for the balance line, filled from the user/balances reply, before touching the bet
        // controls.
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() }

        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        val gifts = game.findViewById<ViewGroup>(R.id.newYearGifts)
        backend.idleUntil { gifts.childCount == 3 }
        // The reply's BetSum 10 is shown with two decimals, and the bet view is gone while the
        // gifts are out.
        assertEquals("10.00", text(R.id.newYearBet))
        assertEquals(View.GONE, game.findViewById<View>(R.id.betView).visibility)

        // The second gift (index 1) is posted as Choice [1] together with ActionStep 9, the GameId
        // from the bet reply.
        gifts.getChildAt(1).performClick()
        backend.idleUntil { backend.server.posted("/games/newyearbonus/action").isNotEmpty() }
        val pick = backend.server.posted("/games/newyearbonus/action").single()
        assertTrue(pick, pick.contains("\"Choice\":[1]") && pick.contains("\"ActionStep\":9"))
        backend.idleUntil { game.findViewById<View>(R.id.endGameView).visibility == View.VISIBLE }
        // WinSum 25 and BalanceNew 165.5 from the action reply show as 25.00 $ and 165.50 $; the
        // replay button repeats the 10.00 $ bet.
        assertEquals("You won 25.00 $ (x2)", text(R.id.newYearResult))
        assertEquals("Play again for 10.00 $", text(R.id.newYearReplay))
        assertEquals("Balance: 165.50 $", text(R.id.gameBalance))
    }
}
