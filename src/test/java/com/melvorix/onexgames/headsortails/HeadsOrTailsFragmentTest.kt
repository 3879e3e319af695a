/*
 * Plays heads or tails through its fragment against canned replies, with the bet chosen from a
 * fixed list instead of typed in. The limits reply fills the number picker, open waits for both
 * the balance and those picker values, and the test then picks a bet and a side and posts the play
 * request. The play reply decides the side the coin stops on and the win and balance shown after
 * the toss.
 */
package com.melvorix.onexgames.headsortails

import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.onexgames.features.headsortails.HeadsOrTailsFragment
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

/** Heads or tails from its screen: a fixed bet on a side, the coin's toss, then the result and the balance after it. */
@RunWith(RobolectricTestRunner::class)
class HeadsOrTailsFragmentTest {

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
        // FixBetValues become the picker's entries; RaiseBetValues are not checked by this test.
        backend.json("games/headsortails/limits", """{"Success": true, "Value": {"FixBetValues": [5, 10], "RaiseBetValues": [2, 4, 8]}}""")
    }

    private fun open() {
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(FragmentScreen { HeadsOrTailsFragment.newInstance("Heads or tails", LuckyWheelBonus()) })
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is HeadsOrTailsFragment && it.view != null } }
        game = screen.supportFragmentManager.fragments.filterIsInstance<HeadsOrTailsFragment>().single().requireView()
        // The picker's displayedValues stay null until the limits reply is applied, so both
        // conditions are needed before a bet is chosen.
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() && game.findViewById<NumberPicker>(R.id.numberPicker).displayedValues != null }
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    @Test
    fun aFixedBetTossesTheCoinThenShowsTheWinAndTheNewBalance() {
        backend.json("games/headsortails/play", """{"Success": true, "Value": {"IsHead": true, "WinSum": 20, "AccountId": 1, "BalanceNew": 160.5}}""")
        open()

        // FixBetValues [5, 10] show as "5.00 $" and "10.00 $", so picker value 1 selects the bet
        // of 10.
        assertEquals(listOf("5.00 $", "10.00 $"), game.findViewById<NumberPicker>(R.id.numberPicker).displayedValues.toList())
        game.findViewById<NumberPicker>(R.id.numberPicker).value = 1
        game.findViewById<RadioButton>(R.id.coinHead).performClick()
        game.findViewById<Button>(R.id.play).performClick()
        backend.idleUntil { backend.server.posted("/games/headsortails/play").isNotEmpty() }

        val request = backend.server.posted("/games/headsortails/play").single()
        // Picker value 1 gives BetSum 10.0, and the head radio button is sent as Choice 1.
        assertTrue(request, request.contains("\"BetSum\":10.0") && request.contains("\"Choice\":1") && request.contains("\"AccountId\":1"))
        // The coin turns until it shows the server's side; then the balance and the result.
        backend.idleUntil { dialog()?.isShowing == true }

        // With IsHead true the coin's rotation ends at 180 modulo 360.
        assertEquals(180f, game.findViewById<View>(R.id.coinView).rotation % 360)
        // WinSum 20 and BalanceNew 160.5 from the play reply are shown with two decimals.
        assertEquals("Your win: 20.00 $", dialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Balance: 160.50 $", text(R.id.gameBalance))
    }
}
