/*
 * Plays rock-paper-scissors on its own fragment under Robolectric. StubBackend answers the limits,
 * coefficients and play requests and records the posted body. Each test navigates to
 * RockPaperScissorsFragment through the app's router. It waits until both the balance and the
 * coefficients button are shown before touching the screen. One test wins a round and checks the
 * request, both hands, the result dialog, the balance and the locked hand buttons. Another reads
 * the coefficients dialog, and a third bets with no hand chosen and expects a toast and no
 * request.
 */
package com.melvorix.onexgames.rockpaperscissors

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.onexgames.features.rockpaperscissors.RockPaperScissorsFragment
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

/** Rock-paper-scissors from its screen: a hand and a bet, the opponent's hand, the result and the balance. */
@RunWith(RobolectricTestRunner::class)
class RockPaperScissorsFragmentTest {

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
        // Coefficients in the order win, draw, loss, the order the coefficients dialog lists them
        // in.
        backend.json("games/rockpaperscissors/coefs", """{"Success": true, "Value": [2.9, 1, 0]}""")
    }

    private fun open() {
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(FragmentScreen { RockPaperScissorsFragment.newInstance("RPS", LuckyWheelBonus()) })
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is RockPaperScissorsFragment && it.view != null } }
        game = screen.supportFragmentManager.fragments.filterIsInstance<RockPaperScissorsFragment>().single().requireView()
        // The coefficients button is visible only once the coefficients have loaded, and the tests
        // read both it and the balance, so they wait for the two.
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() && game.findViewById<View>(R.id.coefficientsInfo).visibility == View.VISIBLE }
    }

    /**
     * Enters the sum and presses bet; any hand must be chosen before this is called.
     */
    private fun bet(sum: String) {
        game.findViewById<EditText>(R.id.casinoBetSum).setText(sum)
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
    }

    private fun hands(): List<String> {
        val table = game.findViewById<ViewGroup>(R.id.gameView)
        // Every child of gameView is cast to TextView, so a child of any other kind would throw
        // here.
        return (0 until table.childCount).map { (table.getChildAt(it) as TextView).text.toString() }
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    @Test
    fun aHandThatBeatsTheOpponentsWinsAndShowsTheNewBalance() {
        backend.json("games/rockpaperscissors/play", """{"Success": true, "Value": {"OpponentChoice": 2, "GameState": 2,
            "WinSum": 29, "AccountId": 1, "BalanceNew": 169.5}}""")
        open()

        game.findViewById<RadioButton>(R.id.stone).performClick()
        bet("10")
        backend.idleUntil { dialog()?.isShowing == true }

        val request = backend.server.posted("/games/rockpaperscissors/play").single()
        // With stone picked, the body carries Choice 1.
        assertTrue(request, request.contains("\"BetSum\":10.0") && request.contains("\"Choice\":1") && request.contains("\"AccountId\":1"))
        // The player's hand comes first, then the opponent's; OpponentChoice 2 is drawn as
        // Scissors.
        assertEquals(listOf("Stone", "Scissors"), hands())
        assertEquals("You won!", dialog()!!.findViewById<TextView>(R.id.alertTitle)!!.text.toString())
        assertEquals("Your win: 29.00 $", dialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Balance: 169.50 $", text(R.id.gameBalance))
        // The hand buttons stay disabled while the result is shown and are enabled again only
        // after the dialog is confirmed.
        assertTrue(!game.findViewById<View>(R.id.paper).isEnabled)

        dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        backend.idleUntil()
        assertTrue(game.findViewById<View>(R.id.paper).isEnabled)
    }

    @Test
    fun theCoefficientsSayWhatEachOutcomePays() {
        open()

        game.findViewById<View>(R.id.coefficientsInfo).performClick()
        backend.idleUntil { dialog()?.isShowing == true }

        // Coefficients with no fraction, 1 and 0, still print with one decimal.
        assertEquals("Win x2.9\nDraw x1.0\nLoss x0.0", dialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun noBetIsSentWithoutAHand() {
        open()

        bet("10")
        backend.idleUntil()

        // The toast is the screen's only response: no request reaches the backend.
        assertEquals("Choose stone, scissors or paper", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.server.posted("/games/rockpaperscissors/play").isEmpty())
    }
}
