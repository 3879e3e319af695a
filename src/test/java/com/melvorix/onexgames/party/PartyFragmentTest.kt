/*
 * Drives the Party game through the whole app under Robolectric: StubBackend answers each path
 * with the JSON the test gives it and records what the client posts. The test opens the game by
 * its id through the app's router, bets, opens one cell, then takes the money. After each step it
 * checks both the request body the screen sent and what the views show. The three answers chain:
 * each response's ActionNumber becomes the ActionStep of the next request, so the bet's 1 goes out
 * with the move and the move's 2 with the withdrawal.
 */
package com.melvorix.onexgames.party

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.melvorix.onexgames.features.party.PartyFragment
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
import org.robolectric.shadows.ShadowDialog
import settings.TestRepository

/** Party from the games' list: a bet lays out the field, a cell finds a cocktail, the money taken ends the round. */
@RunWith(RobolectricTestRunner::class)
class PartyFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Set once the fragment's view exists; text and cells read from it, so neither may run before
     * the game screen is open.
     */
    private lateinit var game: View
    private fun text(id: Int) = game.findViewById<TextView>(id).text.toString()
    /**
     * Flattens the field row by row. The field is the second child of the second child of
     * game_field_view, and each of its rows holds cells, so index 3 is the fourth cell counted
     * across rows. Returns an empty list while game_field_view is absent, which is the state the
     * wait after the bet polls on.
     */
    private fun cells() = game.findViewById<ViewGroup>(R.id.game_field_view)?.let { view ->
        val field = ((view as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(1) as ViewGroup
        (0 until field.childCount).flatMap { row -> (field.getChildAt(row) as ViewGroup).let { line -> (0 until line.childCount).map { line.getChildAt(it) } } }
    }.orEmpty()
    /**
     * The latest dialog Robolectric has recorded, or null before any was shown.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    @Before
    fun signIn() {
        UserPreferences(backend.context).saveUser("session", 5L)
        backend.json(
            "user/balances",
            """[{"id": 1, "money": 150.5, "currencyId": 1, "currencySymbol": "$", "currencyIsoCode": "USD", "name": "Main"}]""",
        )
        // Limits of 1 to 100, so the bet of 10 lies inside them.
        backend.json("games/limits", """{"Success": true, "Value": {"MinBet": 1, "MaxBet": 100}}""")
    }

    @Test
    fun aCocktailFoundAndTheMoneyTakenShowTheWinAndTheNewBalance() {
        // BalanceNew 140.5 is the 150.5 account less the 10 staked.
        backend.json("games/party/bet", """{"Success": true, "Value": {"AccountId": 1, "BalanceNew": 140.5, "WinSum": 0,
            "ActionNumber": 1, "State": 1, "Cells": [0, 0, 0, 0, 0, 0, 0, 0, 0, 0]}}""")
        backend.json("games/party/action", """{"Success": true, "Value": {"AccountId": 1, "BalanceNew": 140.5, "WinSum": 15,
            "ActionNumber": 2, "State": 1, "Cells": [0, 0, 0, 1, 0, 0, 0, 0, 0, 0]}}""")
        backend.json("games/party/withdraw", """{"Success": true, "Value": {"AccountId": 1, "BalanceNew": 155.5, "WinSum": 15,
            "ActionNumber": 3, "State": 2, "Cells": [0, 0, 0, 1, 0, 0, 0, 0, 0, 0]}}""")
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(OneXGamesGameScreens.getGameScreen(130, "Party", TestRepository(backend.context))!!)
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is PartyFragment && it.view != null } }
        game = screen.supportFragmentManager.fragments.filterIsInstance<PartyFragment>().single().requireView()
        // Betting before the balance line fills would race the screen's loading of the account.
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() }

        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        backend.idleUntil { cells().isNotEmpty() }

        val bet = backend.server.posted("/games/party/bet").single()
        // The body is passed as the message, so a failed check prints what was sent.
        assertTrue(bet, bet.contains("\"BetSum\":10.0") && bet.contains("\"AccountId\":1"))
        assertEquals(10, cells().size)
        assertEquals("Balance: 140.50 $", text(R.id.gameBalance))
        // Taking the money is not offered before any cell has been opened.
        assertTrue(!game.findViewById<Button>(R.id.party_take_money).isEnabled)

        cells()[3].performClick()
        // The move answer's WinSum 15 is what the possible-win line shows.
        backend.idleUntil { text(R.id.party_current_win) == "Possible win: 15.00" }

        val move = backend.server.posted("/games/party/action").single()
        // Choice carries the index of the clicked cell, and ActionStep carries the bet answer's
        // ActionNumber 1.
        assertTrue(move, move.contains("\"Choice\":[3]") && move.contains("\"ActionStep\":1"))
        assertTrue(!cells()[3].isEnabled && cells()[4].isEnabled)

        game.findViewById<Button>(R.id.party_take_money).performClick()
        backend.idleUntil { dialog()?.isShowing == true }

        // ActionStep 2 is the ActionNumber of the move answer, not of the bet.
        assertTrue(backend.server.posted("/games/party/withdraw").single().contains("\"ActionStep\":2"))
        assertEquals("Your win: 15.00 $", dialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The withdraw answer's BalanceNew 155.5, which is 140.5 plus the 15 won.
        assertEquals("Balance: 155.50 $", text(R.id.gameBalance))
    }
}
