/*
 * Drives the War screen under Robolectric against JSON replies set per path. signIn saves a
 * session and sets balances, limits and a failed active-game reply before each test. open
 * navigates the app's router to the fragment and waits for its view and balance. bet types a sum,
 * presses the bet button and waits for a result dialog or the war button. Assertions then read the
 * card rows, the posted request bodies, the dialog message and the balance text. Tests set their
 * round replies before calling open.
 */
package com.melvorix.onexgames.war

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.onexgames.features.war.WarFragment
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

/** War from its screen: a bet on the games' account, the cards dealt, the result and the balance after it. */
@RunWith(RobolectricTestRunner::class)
class WarFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private lateinit var game: View
    /**
     * Looks the view up anew on each call; it is usable only after open has set game.
     */
    private fun text(id: Int) = game.findViewById<TextView>(id).text.toString()

    @Before
    fun signIn() {
        // Saves a session so the screen opens as a signed-in user. The balances reply then
        // supplies the 150.5 shown as "Balance: 150.50 $".
        UserPreferences(backend.context).saveUser("session", 5L)
        backend.json(
            "user/balances",
            """[{"id": 1, "money": 150.5, "currencyId": 1, "currencySymbol": "$", "currencyIsoCode": "USD", "name": "Main"}]""",
        )
        // MaxBet 100 is what keeps the 150 bet in aBetAboveTheGamesLimitIsNotSent from being
        // posted, while MinBet 1 lets the bets of 10 through.
        backend.json("games/limits", """{"Success": true, "Value": {"MinBet": 1, "MaxBet": 100}}""")
        // An unsuccessful active-game reply leaves no round to resume, so the screen opens ready
        // for a new bet.
        backend.json("games/war/active", """{"Success": false, "Error": "No game", "ErrorCode": 101}""")
    }

    private fun open() {
        // get() yields the launched main activity; its fragment manager holds the game once the
        // router has navigated.
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(FragmentScreen { WarFragment.createFragment("War", LuckyWheelBonus()) })
        // Navigation is not immediate, so the test waits until a WarFragment is attached and has
        // created its view.
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is WarFragment && it.view != null } }
        // single() fails the test if the router left no War fragment or more than one.
        game = screen.supportFragmentManager.fragments.filterIsInstance<WarFragment>().single().requireView()
        // An empty balance text means the balances reply has not been shown yet.
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() }
    }

    private fun bet(sum: String) {
        game.findViewById<EditText>(R.id.casinoBetSum).setText(sum)
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        // Either condition ends the wait: a finished round shows a dialog, and a tie shows the war
        // button. A bet refused before sending shows neither, which is why the limit test waits
        // with idleUntil() instead.
        backend.idleUntil { ShadowDialog.getLatestDialog() != null || game.findViewById<View>(R.id.warButton).visibility == View.VISIBLE }
    }

    private fun cards(): List<String> {
        val rows = game.findViewById<ViewGroup>(R.id.casinoCards)
        // Takes the second child of each row as the card's text, e.g. "A♥". A row that is not a
        // ViewGroup, or whose second child is not a TextView, throws ClassCastException.
        return (0 until rows.childCount).map { ((rows.getChildAt(it) as ViewGroup).getChildAt(1) as TextView).text.toString() }
    }

    private fun dialogText(): String {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // android.R.id.message is the AlertDialog's message view; the !! fails the test if the
        // dialog has none.
        return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    @Test
    fun aWonRoundShowsTheCardsTheWinAndTheNewBalance() {
        // Status "2" with WinSum 20 and BalanceNew 160.5 is the round the test expects to be shown
        // as a win of 20.00 and a balance of 160.50.
        backend.json("games/war/bet", """{"Success": true, "Value": {"AccountId": 1, "GameStatus": "2",
            "FirstCard": {"Suit": 4, "Value": 14}, "SecondCard": {"Suit": 1, "Value": 5}, "WinSum": 20, "BalanceNew": 160.5}}""")
        open()
        // The 150.5 from the balances reply is shown with two decimals and the currency symbol.
        assertEquals("Balance: 150.50 $", text(R.id.gameBalance))

        bet("10")

        val posted = backend.server.posted("/games/war/bet").single()
        // The typed "10" is posted as the double 10.0, along with account id 1 from the balances
        // reply. Passing posted as the message prints the body if the check fails.
        assertTrue(posted, posted.contains("\"BetSum\":10.0") && posted.contains("\"AccountId\":1"))
        assertEquals(listOf("A♥", "5♠"), cards())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("Your win: 20.00 $", dialogText())
        assertEquals("Balance: 160.50 $", text(R.id.gameBalance))
        // While the result dialog is up, the bet button stays disabled. Pressing the dialog's
        // positive button below is what enables it again.
        assertFalse(game.findViewById<Button>(R.id.casinoBetButton).isEnabled)

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        backend.idleUntil()
        assertTrue(game.findViewById<Button>(R.id.casinoBetButton).isEnabled)
    }

    @Test
    fun aTieGoesToWarAndTheWarStepIsPlayedOnTheSameRound() {
        // Both cards have value 9, status is "1" and ActionNumber is 3; the screen must then offer
        // war rather than a result.
        backend.json("games/war/bet", """{"Success": true, "Value": {"AccountId": 1, "GameStatus": "1", "ActionNumber": 3,
            "FirstCard": {"Suit": 2, "Value": 9}, "SecondCard": {"Suit": 3, "Value": 9}, "BalanceNew": 140.5,
            "AdditionalInfo": {"Amount": 10}}}""")
        backend.json("games/war/action", """{"Success": true, "Value": {"AccountId": 1, "GameStatus": "3", "BalanceNew": 140.5,
            "GameProgress": {"FirstCard": {"Suit": 1, "Value": 4}, "SecondCard": {"Suit": 4, "Value": 13}, "WinSum": 0}}}""")
        open()

        bet("10")
        // For this tie with a bet of 10, the war offer shows 30.00 $ as the possible win.
        assertEquals("Possible win: 30.00 $", text(R.id.cardWarPossibleWinTv))
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.surrenderWarButton).visibility)
        game.findViewById<Button>(R.id.warButton).performClick()
        backend.idleUntil { ShadowDialog.getLatestDialog() != null }

        val posted = backend.server.posted("/games/war/action").single()
        // The war step posts choice 2 with ActionStep 3, the ActionNumber from the bet reply,
        // which ties the step to the same round.
        assertTrue(posted, posted.contains("\"Choice\":[2]") && posted.contains("\"ActionStep\":3"))
        // The cards shown now come from the action reply's GameProgress and replace the tied pair.
        assertEquals(listOf("4♠", "K♥"), cards())
        // Status "3" with WinSum 0 yields the "Try again" message instead of a win amount.
        assertEquals("Try again", dialogText())
        assertEquals("Balance: 140.50 $", text(R.id.gameBalance))
    }

    @Test
    fun aBetAboveTheGamesLimitIsNotSent() {
        open()

        // 150 is above the MaxBet of 100 set in signIn.
        game.findViewById<EditText>(R.id.casinoBetSum).setText("150")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        // No request or dialog is expected, so the test only lets pending work run before checking
        // that nothing was posted.
        backend.idleUntil()

        assertTrue(backend.server.posted("/games/war/bet").isEmpty())
        assertTrue(game.findViewById<Button>(R.id.casinoBetButton).isEnabled)
    }
}
