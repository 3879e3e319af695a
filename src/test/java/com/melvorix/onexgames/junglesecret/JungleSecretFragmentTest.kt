/*
 * Plays Jungle Secret from the games list against canned replies. The coefficients reply fills one
 * button per animal and per colour, the user picks one of each and bets, and the bet reply alone
 * carries the roulette's outcome, the win and the new balance. The win screen comes only after a
 * delay, which the test covers by advancing the stub's clock before waiting for it.
 */
package com.melvorix.onexgames.junglesecret

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.melvorix.onexgames.features.junglesecret.JungleSecretFragment
import com.melvorix.onexuser.data.user.UserPreferences
import java.util.concurrent.TimeUnit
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

/** Jungle Secret from the games' list: an animal and a colour, the bet, the roulette, then the win and the balance. */
@RunWith(RobolectricTestRunner::class)
class JungleSecretFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private lateinit var game: View
    private fun text(id: Int) = game.findViewById<TextView>(id).text.toString()
    private fun shown(id: Int) = game.findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Returns every child of the given row as a Button; a child of another type makes the cast
     * throw.
     */
    private fun choices(id: Int) = game.findViewById<ViewGroup>(id).let { row -> (0 until row.childCount).map { row.getChildAt(it) as Button } }

    @Before
    fun signIn() {
        UserPreferences(backend.context).saveUser("session", 5L)
        backend.json(
            "user/balances",
            """[{"id": 1, "money": 150.5, "currencyId": 1, "currencySymbol": "$", "currencyIsoCode": "USD", "name": "Main"}]""",
        )
        backend.json("games/limits", """{"Success": true, "Value": {"MinBet": 1, "MaxBet": 100}}""")
        // With no active round, the screen opens on the choice rows.
        backend.json("games/junglesecret/active", """{"Success": false, "Error": "No game", "ErrorCode": 101}""")
        // Each Factor labels its button with one decimal, so Factor 4 reads "x4.0".
        backend.json("games/junglesecret/coefs", """{"Success": true, "Value": {
            "Animals": [{"Animal": "BEAR", "Factor": 4}, {"Animal": "TIGER", "Factor": 2}],
            "Colors": [{"Color": "RED_COLOR", "Factor": 1.5}, {"Color": "GREEN_COLOR", "Factor": 3}]}}""")
    }

    @Test
    fun aBetOnAnAnimalAndAColourSpinsTheRouletteThenShowsTheWinAndTheNewBalance() {
        backend.json("games/junglesecret/bet", """{"Success": true, "Value": {"GameStatus": "2", "WinSum": 30, "Coef": 3,
            "BetSum": 10, "AccountId": 1, "BalanceNew": 170.5,
            "Roulette": {"Animal": "TIGER", "Color": "RED_COLOR"}, "BonusGame": {"Factor": 30}}}""")
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(OneXGamesGameScreens.getGameScreen(110, "Jungle Secret", TestRepository(backend.context))!!)
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is JungleSecretFragment && it.view != null } }
        game = screen.supportFragmentManager.fragments.filterIsInstance<JungleSecretFragment>().single().requireView()
        // The balance and the animal buttons come from separate replies, so the test waits for
        // both before clicking.
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() && choices(R.id.animalsView).isNotEmpty() }

        assertEquals(listOf("BEAR x4.0", "TIGER x2.0"), choices(R.id.animalsView).map { it.text.toString() })
        // A colour is picked once an animal is.
        assertTrue(choices(R.id.colorsView).none { it.isEnabled })
        // The second animal is TIGER and the first colour RED_COLOR.
        choices(R.id.animalsView)[1].performClick()
        choices(R.id.colorsView)[0].performClick()
        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        backend.idleUntil { shown(R.id.rouletteScreen) }

        val bet = backend.server.posted("/games/junglesecret/bet").single()
        // Both picks and the bet of 10 go out in one bet request, with Choice [1,1].
        assertTrue(bet, bet.contains("\"BetSum\":10.0") && bet.contains("\"Choice\":[1,1]") && bet.contains("\"AccountId\":1"))
        // The roulette shows the Animal and Color of the reply's Roulette, and element_coef shows
        // Coef 3 as "3.00".
        assertEquals("TIGER RED_COLOR", text(R.id.rouletteView))
        assertEquals("3.00", game.findViewById<View>(R.id.colorElement).findViewById<TextView>(R.id.element_coef).text.toString())
        // BalanceNew 170.5 is shown while the roulette is still on screen, before the win screen.
        assertEquals("Balance: 170.50 $", text(R.id.gameBalance))

        // The win is shown a moment after the roulette stops.
        backend.time.advanceTimeBy(800, TimeUnit.MILLISECONDS)
        backend.idleUntil { shown(R.id.winScreen) }

        // WinSum 30 is shown on the win screen, and the first screen is hidden.
        assertEquals("You won 30.00 $", text(R.id.winStatus))
        assertTrue(!shown(R.id.firstScreen))
    }
}
