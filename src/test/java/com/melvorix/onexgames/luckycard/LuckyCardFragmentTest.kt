/*
 * Plays lucky card through its fragment against canned replies. Pressing the bet button only opens
 * the choice view; the play request, carrying the bet together with the guess, is posted when a
 * choice is clicked. Its reply either draws a card with a win dialog or refuses the round with a
 * toast. choice finds a button by its text, so the tests depend on the labels the screen gives its
 * choices.
 */
package com.melvorix.onexgames.luckycard

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.onexgames.features.luckycard.LuckyCardFragment
import com.melvorix.onexuser.data.user.UserPreferences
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
import org.robolectric.shadows.ShadowToast

/** Lucky card from its screen: a bet, then a guess of the card, the card drawn, the result and the balance. */
@RunWith(RobolectricTestRunner::class)
class LuckyCardFragmentTest {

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

    private fun open() {
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(FragmentScreen { LuckyCardFragment.newInstance("Lucky card", LuckyWheelBonus()) })
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is LuckyCardFragment && it.view != null } }
        game = screen.supportFragmentManager.fragments.filterIsInstance<LuckyCardFragment>().single().requireView()
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() }
    }

    /**
     * Throws unless exactly one child of the choice view carries that text; every child is cast to
     * Button.
     */
    private fun choice(name: String): Button {
        val choices = game.findViewById<ViewGroup>(R.id.choiceView)
        return (0 until choices.childCount).map { choices.getChildAt(it) as Button }.single { it.text.toString() == name }
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    @Test
    fun aGuessedSuitShowsTheCardTheWinAndTheNewBalance() {
        // Suit 4 value 12 is drawn; WinSum 40 and BalanceNew 180.5 follow it.
        backend.json("games/luckycard/play", """{"Success": true, "Value": {"Card": {"Suit": 4, "Value": 12},
            "WinSum": 40, "AccountId": 1, "BalanceNew": 180.5}}""")
        open()

        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        // Nothing is posted yet: the bet only shows the choices, as the next two lines check.
        backend.idleUntil()
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.choiceView).visibility)
        assertTrue(backend.server.posted("/games/luckycard/play").isEmpty())

        choice("HEARTS").performClick()
        backend.idleUntil { dialog()?.isShowing == true }

        val request = backend.server.posted("/games/luckycard/play").single()
        // HEARTS is sent as Choice 6 alongside BetSum 10.0 and the account id.
        assertTrue(request, request.contains("\"BetSum\":10.0") && request.contains("\"Choice\":6") && request.contains("\"AccountId\":1"))
        // Suit 4 value 12 reads Q♥.
        assertEquals("Q♥", text(R.id.cardView))
        assertEquals("Your win: 40.00 $", dialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Balance: 180.50 $", text(R.id.gameBalance))

        // Confirming the win dialog clears the card and shows the view for a new bet.
        dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        backend.idleUntil()
        assertEquals("", text(R.id.cardView))
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.newCasinoBetView).visibility)
    }

    @Test
    fun aRefusedRoundLetsTheUserChooseAgain() {
        // Success false with an Error text refuses the round.
        backend.json("games/luckycard/play", """{"Success": false, "Error": "Not enough money", "ErrorCode": 1}""")
        open()

        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        backend.idleUntil()
        choice("RED").performClick()
        backend.idleUntil { ShadowToast.getTextOfLatestToast() != null }

        // The toast shows the reply's Error text as it is.
        assertEquals("Not enough money", ShadowToast.getTextOfLatestToast())
        // The choices stay enabled, the balance stays at 150.50 $ and no result dialog is ever
        // shown.
        assertTrue(game.findViewById<View>(R.id.choiceView).isEnabled)
        assertEquals("Balance: 150.50 $", text(R.id.gameBalance))
        assertEquals(null, dialog())
    }
}
