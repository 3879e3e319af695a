/*
 * Plays Dice on its own screen against a stubbed backend, with the fragment built directly rather
 * than reached from the games' list. The before-step stores a user and stubs the balance and the
 * limits 1 to 100. Each test stubs the round's answer, opens the screen, bets through the bet
 * field and waits in `played()` until the dice have been shown, their pause has passed and the
 * result dialog is up. The tests then read the request the server received, the dice rows, the
 * dialog and the balance.
 */
package com.melvorix.onexgames.dice

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.onexgames.features.dice.DiceFragment
import com.melvorix.onexuser.data.user.UserPreferences
import java.util.concurrent.TimeUnit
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
import org.melvorix.core.data.LuckyWheelBonus
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Dice from its screen: a bet plays the round, the dice and the result are shown, then the balance after it. */
@RunWith(RobolectricTestRunner::class)
class DiceFragmentTest {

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
    }

    /**
     * Waits until the fragment has a view, then until the balance text is filled, so the first bet
     * finds the account loaded.
     */
    private fun open() {
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(FragmentScreen { DiceFragment.newInstance("Dice", LuckyWheelBonus()) })
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is DiceFragment && it.view != null } }
        game = screen.supportFragmentManager.fragments.filterIsInstance<DiceFragment>().single().requireView()
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() }
    }

    /**
     * Types the sum and presses the bet button; whether a request follows is left to the screen's
     * own limit and state checks.
     */
    private fun bet(sum: String) {
        game.findViewById<EditText>(R.id.casinoBetSum).setText(sum)
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
    }

    /**
     * Returns null while no dialog has been shown yet, which the waits in `played()` rely on.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun dice(): List<String> {
        // Each child of the dice layout is one row of faces as text: the player's row first, then
        // the dealer's.
        val rows = game.findViewById<ViewGroup>(R.id.diceLayout)
        return (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() }
    }

    /** The dice stay on the table a while before the result is shown. */
    private fun played() {
        backend.idleUntil { dice().first().isNotEmpty() }
        // The pause before the result runs on the backend's own clock, so 900 ms of it are
        // advanced by hand rather than waited for.
        backend.time.advanceTimeBy(900, TimeUnit.MILLISECONDS)
        backend.idleUntil { dialog()?.isShowing == true }
    }

    @Test
    fun aBetPlaysTheRoundAndShowsTheWinAndTheNewBalance() {
        backend.json("games/dice/play", """{"Success": true, "Value": {"PlayerDice": [5, 6], "DealerDice": [2, 4],
            "ResultCode": 2, "WinSum": 20, "AccountId": 1, "BalanceNew": 160.5}}""")
        open()

        bet("10")
        played()

        val request = backend.server.posted("/games/dice/play").single()
        assertTrue(request, request.contains("\"BetSum\":10.0") && request.contains("\"AccountId\":1"))
        // The player's 5 and 6 and the dealer's 2 and 4 are each written on one row, separated by
        // a space.
        assertEquals(listOf("5 6", "2 4"), dice())
        assertEquals("Balance: 160.50 $", text(R.id.gameBalance))
        val message = dialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString()
        // The totals are summed from the stubbed dice: 5 + 6 = 11 and 2 + 4 = 6. The win of 20 is
        // printed with two decimals.
        assertEquals("You: 11\nDealer: 6\n\nYou won 20.00 $", message)

        // No new bet is taken while the result is shown; closing it clears the table for the next one.
        bet("10")
        backend.idleUntil()
        // Still one request: the bet made while the dialog was open was dropped.
        assertEquals(1, backend.server.posted("/games/dice/play").size)
        dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        backend.idleUntil()
        bet("10")
        // After the dialog is closed the same bet is sent, which makes the second request.
        backend.idleUntil { backend.server.posted("/games/dice/play").size == 2 }
    }

    @Test
    fun aLostRoundSaysTryAgain() {
        backend.json("games/dice/play", """{"Success": true, "Value": {"PlayerDice": [1, 2], "DealerDice": [6, 6],
            "ResultCode": 1, "WinSum": 0, "AccountId": 1, "BalanceNew": 140.5}}""")
        open()

        bet("10")
        played()

        assertEquals("Bad luck", dialog()!!.findViewById<TextView>(R.id.alertTitle)!!.text.toString())
        // 1 + 2 = 3 against 6 + 6 = 12, with a zero win, gives the losing title and "Try again"
        // instead of a win line.
        assertEquals("You: 3\nDealer: 12\n\nTry again", dialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Balance: 140.50 $", text(R.id.gameBalance))
    }

    @Test
    fun aBetOutsideTheLimitsIsNotSent() {
        open()

        // 500 is above the stubbed MaxBet of 100, so no play request may reach the server.
        bet("500")
        backend.idleUntil()

        assertTrue(backend.server.posted("/games/dice/play").isEmpty())
    }
}
