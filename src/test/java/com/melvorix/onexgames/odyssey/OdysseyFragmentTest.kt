/*
 * A Robolectric test plays one Odyssey round, reached through OneXGamesGameScreens, against a
 * stubbed backend. signIn stores a user, a balance, limits and a failing active-round call. The
 * test registers the bet and action responses, navigates to the game and waits for the balance. It
 * then bets, checks the crystal field and the coefficients laid out from the bet response, picks
 * one crystal, and checks the posted pick, the finish screen, the win and the new balance.
 */
package com.melvorix.onexgames.odyssey

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.melvorix.onexgames.features.odyssey.OdysseyFragment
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

/** Odyssey from the games' list: a bet lays out the crystals, a pick collects them, then the win and the balance. */
@RunWith(RobolectricTestRunner::class)
class OdysseyFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Root view of the fragment, assigned once the fragment has a view.
     */
    private lateinit var game: View
    private fun text(id: Int) = game.findViewById<TextView>(id).text.toString()
    private fun shown(id: Int) = game.findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Flattens the rows of crystalField, row by row, into one list of buttons. In a 2x2 field,
     * index 2 is row 1, column 0.
     */
    private fun crystals() = game.findViewById<ViewGroup>(R.id.crystalField).let { field ->
        (0 until field.childCount).flatMap { row -> (field.getChildAt(row) as ViewGroup).let { line -> (0 until line.childCount).map { line.getChildAt(it) as Button } } }
    }
    /**
     * Text of the first child of a coefficient view.
     */
    private fun coefficient(id: Int) = (game.findViewById<ViewGroup>(id).getChildAt(0) as TextView).text.toString()

    @Before
    fun signIn() {
        UserPreferences(backend.context).saveUser("session", 5L)
        backend.json(
            "user/balances",
            """[{"id": 1, "money": 150.5, "currencyId": 1, "currencySymbol": "$", "currencyIsoCode": "USD", "name": "Main"}]""",
        )
        backend.json("games/limits", """{"Success": true, "Value": {"MinBet": 1, "MaxBet": 100}}""")
        // A failed active-round call means no round is resumed.
        backend.json("games/odyssey/active", """{"Success": false, "Error": "No game", "ErrorCode": 101}""")
    }

    @Test
    fun aPickCollectsTheCrystalsAndEndsWithTheWinAndTheNewBalance() {
        // The crystals [[1,2],[2,1]] are expected on screen as 1, 2, 2, 1 in row order. x2 and x5
        // below are the first values of the lists under "1" and "2". BalanceNew 140.5 is 150.5
        // less the 10 bet.
        backend.json("games/odyssey/bet", """{"Success": true, "Value": {"AccountId": 1, "BalanceNew": 140.5, "BetSum": 10,
            "WinSum": 0, "GameStatus": "1", "ActionNumber": 3,
            "Field": {"Crystals": [[1, 2], [2, 1]], "Coefficients": {"2": [5, 0, 0], "1": [2, 40, 2]}}}}""")
        // The action answers with a win of 30 and a balance of 170.5, which is 140.5 plus 30.
        backend.json("games/odyssey/action", """{"Success": true, "Value": {"AccountId": 1, "BalanceNew": 170.5, "BetSum": 10,
            "WinSum": 30, "GameStatus": "2", "ActionNumber": 4,
            "Field": {"Crystals": [[2, 2], [2, 2]], "Coefficients": {"1": [2, 100, 4], "2": [5, 0, 0]}}}}""")
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(OneXGamesGameScreens.getGameScreen(51, "Odyssey", TestRepository(backend.context))!!)
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is OdysseyFragment && it.view != null } }
        game = screen.supportFragmentManager.fragments.filterIsInstance<OdysseyFragment>().single().requireView()
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() }

        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        // The round has started once the crystal field holds buttons.
        backend.idleUntil { crystals().isNotEmpty() }

        val bet = backend.server.posted("/games/odyssey/bet").single()
        assertTrue(bet, bet.contains("\"BetSum\":10.0") && bet.contains("\"AccountId\":1"))
        assertEquals(listOf("1", "2", "2", "1"), crystals().map { it.text.toString() })
        assertEquals("x2", coefficient(R.id.firstCoefView))
        assertEquals("x5", coefficient(R.id.secondCoefView))
        assertEquals("Balance: 140.50 $", text(R.id.gameBalance))
        // The start screen is gone and the collect prompt is shown while the pick is awaited.
        assertTrue(!shown(R.id.startScreen) && shown(R.id.collectCrystalsTv))

        // Index 2 is row 1, column 0, posted as Choice [1,0].
        crystals()[2].performClick()
        backend.idleUntil { text(R.id.gameBalance) == "Balance: 170.50 $" }
        // Runs what is already due on the backend clock; the finish screen is awaited only after
        // that.
        backend.time.triggerActions()
        backend.idleUntil { shown(R.id.finishScreen) }

        val pick = backend.server.posted("/games/odyssey/action").single()
        // ActionStep 3 equals the ActionNumber of the bet response.
        assertTrue(pick, pick.contains("\"Choice\":[1,0]") && pick.contains("\"ActionStep\":3"))
        assertEquals("You won 30.00 $", text(R.id.resultText))
        assertEquals("Play again for 10.00 $", text(R.id.playAgainBtn))
        assertEquals("Balance: 170.50 $", text(R.id.gameBalance))
        // Once the round ends, no crystal can be clicked.
        assertTrue(crystals().none { it.isEnabled })
    }
}
