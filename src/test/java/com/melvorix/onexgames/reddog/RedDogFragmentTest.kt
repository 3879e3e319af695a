/*
 * Plays Red Dog on its own fragment under Robolectric. StubBackend answers the bet, the move and
 * the active-round lookup with the JSON each test gives it, and records what the client posts.
 * Each test navigates straight to RedDogFragment through the app's router and enters a bet. It
 * then advances the main looper's clock in steps so the card animations finish before the table is
 * read. One round is raised: the middle card comes from a second request that names the round by
 * its GameId. The other round is a pair, settled by the bet's own answer with no move asked of the
 * player.
 */
package com.melvorix.onexgames.reddog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.onexgames.features.common.views.flipCard.CardFlipableView
import com.melvorix.onexgames.features.reddog.RedDogFragment
import com.melvorix.onexuser.data.user.UserPreferences
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Red Dog from its screen: a bet deals the outer cards, the raise deals the middle one, then the result and balance. */
@RunWith(RobolectricTestRunner::class)
class RedDogFragmentTest {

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
        // The active-round request gets a failure with no round in it, so both tests start from an
        // empty table and a bet.
        backend.json("games/reddog/active", """{"Success": false, "Error": "No game", "ErrorCode": 101}""")
    }

    /**
     * Shared start: launch, navigate, wait for the fragment's view, then wait for the balance
     * line. This sets game before any helper reads from it and keeps the bet from racing the
     * account's loading.
     */
    private fun open() {
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(FragmentScreen { RedDogFragment.newInstance("Red Dog", LuckyWheelBonus()) })
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is RedDogFragment && it.view != null } }
        game = screen.supportFragmentManager.fragments.filterIsInstance<RedDogFragment>().single().requireView()
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() }
    }

    /** The cards slide in on the table's animations, which run as the clock moves on. */
    private fun dealt(done: () -> Boolean) {
        // Up to 50 passes of 200 ms, ten seconds of simulated clock. It returns as soon as done
        // holds; if done never holds it ends without failing, and the assertions that follow catch
        // it.
        repeat(50) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // Lets the backend run the work the clock step released before done is checked again.
            backend.idleUntil()
        }
    }

    private fun table(): List<String> {
        // Reads only the CardFlipableView children, in layout order. As the assertions show, that
        // order is the first card, the middle card, then the second card. A place with no card
        // dealt reads as an empty string.
        val table = game.findViewById<ViewGroup>(R.id.cardPoker)
        return (0 until table.childCount).map { table.getChildAt(it) }.filterIsInstance<CardFlipableView>().map { it.text.toString() }
    }

    private fun dialogText(): String {
        // The cast fails if no dialog has been shown yet, so callers wait for one first.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    @Test
    fun aRaisedRoundShowsTheMiddleCardTheWinAndTheNewBalance() {
        // GameStatus "1" is a round still open, with only the two outer cards dealt.
        backend.json("games/reddog/bet", """{"Success": true, "Value": {"GameId": 42, "AccountId": 1, "GameStatus": "1",
            "FirstCard": {"Suit": 1, "Value": 3}, "SecondCard": {"Suit": 2, "Value": 9}, "BetSum": 10, "BalanceNew": 140.5}}""")
        backend.json("games/reddog/action", """{"Success": true, "Value": {"GameId": 42, "AccountId": 1, "GameStatus": "2",
            "FirstCard": {"Suit": 1, "Value": 3}, "SecondCard": {"Suit": 2, "Value": 9},
            "ThirdCard": {"Suit": 3, "Value": 5}, "BetSum": 20, "WinSum": 60, "BalanceNew": 190.5}}""")
        open()

        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        // Seeing the request is not enough, because the cards arrive through animations; dealt
        // then waits until the choice panel is visible.
        backend.idleUntil { backend.server.posted("/games/reddog/bet").isNotEmpty() }
        dealt { game.findViewById<View>(R.id.userChoiceField).visibility == View.VISIBLE }

        val bet = backend.server.posted("/games/reddog/bet").single()
        assertTrue(bet, bet.contains("\"BetSum\":10.0") && bet.contains("\"AccountId\":1"))
        // The middle place stays empty until the raise deals it.
        assertEquals(listOf("3♠", "", "9♣"), table())
        // The outer values 3 and 9 leave five values between them, 4 to 8, and that count is shown
        // as the spread.
        assertEquals("Spread: 5", text(R.id.imageManager))
        // The bet line still shows the original 10; the raise answer's BetSum 20 is not checked on
        // screen.
        assertEquals("Your bet: 10.00", text(R.id.gameActionsView))
        assertEquals("Balance: 140.50 $", text(R.id.gameBalance))

        game.findViewById<Button>(R.id.toRaise).performClick()
        // The result dialog appears only after the third card has been dealt and turned, so the
        // wait runs on the clock again.
        dealt { ShadowDialog.getLatestDialog() != null }

        val action = backend.server.posted("/games/reddog/action").single()
        // ActionStep carries the GameId 42 from the bet answer, and Choice [1] is the raise.
        assertTrue(action, action.contains("\"Choice\":[1]") && action.contains("\"ActionStep\":42"))
        assertEquals(listOf("3♠", "5♦", "9♣"), table())
        assertEquals("Your win: 60.00 $", dialogText())
        assertEquals("Balance: 190.50 $", text(R.id.gameBalance))
        // While the result dialog is up, the new-bet panel stays hidden. Confirming the dialog
        // brings the panel back and clears all three places.
        assertEquals(View.INVISIBLE, game.findViewById<View>(R.id.newCasinoBetView).visibility)

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        backend.idleUntil()
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.newCasinoBetView).visibility)
        assertEquals(listOf("", "", ""), table())
    }

    @Test
    fun aPairIsDecidedByTheBetWithNoMoveToMake() {
        // Equal outer cards: the bet answer already holds GameStatus "2", the third card and the
        // win, so the round ends without a move.
        backend.json("games/reddog/bet", """{"Success": true, "Value": {"GameId": 43, "AccountId": 1, "GameStatus": "2",
            "FirstCard": {"Suit": 1, "Value": 7}, "SecondCard": {"Suit": 4, "Value": 7}, "ThirdCard": {"Suit": 3, "Value": 7},
            "BetSum": 10, "WinSum": 120, "BalanceNew": 260.5}}""")
        open()

        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        backend.idleUntil { backend.server.posted("/games/reddog/bet").isNotEmpty() }
        // The dialog is the only signal to wait for here, since the choice panel never appears.
        dealt { ShadowDialog.getLatestDialog() != null }

        // Left to right: first card, third card, second card, all of value 7.
        assertEquals(listOf("7♠", "7♦", "7♥"), table())
        assertEquals("Pair", text(R.id.imageManager))
        assertEquals("Your win: 120.00 $", dialogText())
        assertEquals("Balance: 260.50 $", text(R.id.gameBalance))
        assertEquals(View.GONE, game.findViewById<View>(R.id.userChoiceField).visibility)
        // No raise request is ever posted for a round the bet already settled.
        assertTrue(backend.server.posted("/games/reddog/action").isEmpty())
    }
}
