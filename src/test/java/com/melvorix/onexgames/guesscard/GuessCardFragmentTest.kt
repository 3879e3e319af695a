/*
 * Plays guess the card through its fragment against canned replies, opened directly with a
 * FragmentScreen instead of from the games list. The shared bet reply in signIn deals the left
 * card with its coefficients, and each test stubs its own action reply: a win that deals the right
 * card and ends in a dialog, or a refusal that leaves the round open. open has to run before
 * betTen and the cards and dialog helpers, since they all read the view that open stores in game.
 */
package com.melvorix.onexgames.guesscard

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.onexgames.features.guesscard.GuessCardFragment
import com.melvorix.onexuser.data.user.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Guess the card from its screen: the bet deals the left card, the guess the right one, then the result and the balance. */
@RunWith(RobolectricTestRunner::class)
class GuessCardFragmentTest {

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
        // The bet takes 10 of the 150.5 balance, hence BalanceNew 140.5; with EqualsCoef 0 the
        // equals button stays disabled.
        backend.json("games/guesscard/bet", """{"Success": true, "Value": {"GameId": 5, "LeftCard": {"Suit": 1, "Value": 7},
            "EqualsCoef": 0, "LessCoef": 2.5, "MoreCoef": 1.5, "AccountId": 1, "BalanceNew": 140.5}}""")
    }

    private fun open() {
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(FragmentScreen { GuessCardFragment.newInstance("Guess card", LuckyWheelBonus()) })
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is GuessCardFragment && it.view != null } }
        game = screen.supportFragmentManager.fragments.filterIsInstance<GuessCardFragment>().single().requireView()
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() }
    }

    /**
     * Returns the texts of the table's card views in order, left card first; a card not yet dealt
     * reads as an empty string.
     */
    private fun cards(): List<String> {
        val table = game.findViewById<ViewGroup>(R.id.guessCardView)
        return (0 until table.childCount).map { (table.getChildAt(it) as TextView).text.toString() }
    }

    /**
     * Null until some dialog has been shown; a shown dialog that is not an AlertDialog makes the
     * cast throw.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun betTen() {
        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        // The left card is dealt from the bet reply, so its text turning non-empty marks the round
        // as started.
        backend.idleUntil { cards()[0].isNotEmpty() }
    }

    @Test
    fun aRightGuessShowsTheSecondCardTheWinAndTheNewBalance() {
        backend.json("games/guesscard/action", """{"Success": true, "Value": {"GameId": 5, "LeftCard": {"Suit": 1, "Value": 7},
            "RightCard": {"Suit": 3, "Value": 9}, "WinSum": 15, "AccountId": 1, "BalanceNew": 155.5}}""")
        open()

        betTen()
        // Suit 1 value 7 reads 7♠, and MoreCoef 1.5 and LessCoef 2.5 label their buttons.
        assertEquals(listOf("7♠", ""), cards())
        assertEquals("More x1.5", text(R.id.moreButton))
        assertEquals("Less x2.5", text(R.id.lessButton))
        assertFalse(game.findViewById<View>(R.id.equalsButton).isEnabled)
        assertEquals("Balance: 140.50 $", text(R.id.gameBalance))

        game.findViewById<Button>(R.id.moreButton).performClick()
        backend.idleUntil { dialog()?.isShowing == true }

        // The more button is posted as Choice [1], and ActionStep 5 echoes the GameId of the bet
        // reply.
        val action = backend.server.posted("/games/guesscard/action").single()
        assertTrue(action, action.contains("\"Choice\":[1]") && action.contains("\"ActionStep\":5"))
        // RightCard suit 3 value 9 reads 9♦, WinSum 15 fills the dialog and BalanceNew 155.5 the
        // balance line.
        assertEquals(listOf("7♠", "9♦"), cards())
        assertEquals("Your win: 15.00 $", dialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Balance: 155.50 $", text(R.id.gameBalance))

        // Confirming the dialog clears both cards and brings back the view for a new bet.
        dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        backend.idleUntil()
        assertEquals(listOf("", ""), cards())
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.newCasinoBetView).visibility)
    }

    @Test
    fun aRefusedGuessCanBeMadeAgain() {
        // A reply with Success false refuses the guess; the test waits for the toast that follows.
        backend.json("games/guesscard/action", """{"Success": false, "Error": "Try later", "ErrorCode": 1}""")
        open()

        betTen()
        game.findViewById<Button>(R.id.lessButton).performClick()
        backend.idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }

        // The less button stays enabled and the left card stays dealt, so the same round can be
        // guessed again.
        assertTrue(game.findViewById<View>(R.id.lessButton).isEnabled)
        assertEquals(listOf("7♠", ""), cards())
    }
}
