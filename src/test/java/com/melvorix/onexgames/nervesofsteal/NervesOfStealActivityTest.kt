/*
 * Robolectric tests run the Nerves of Steal game activity against a stubbed backend. signIn stores
 * a user, a balance, limits and a failing active-round call so that no round is resumed. open
 * starts the game from the main screen with NewBaseCasinoActivity.createIntent and builds the
 * activity from the recorded intent. The first test plays a bet, opens a cell and takes the prize.
 * The second switches the account through the balance dialog and then asks to pay in. The third
 * turns system animations off and expects the settings offer.
 */
package com.melvorix.onexgames.nervesofsteal

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.melvorix.onexgames.features.common.activities.base.NewBaseCasinoActivity
import com.melvorix.onexgames.features.nervesofsteal.NervesOfStealActivity
import com.melvorix.onexuser.data.user.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.core.data.LuckyWheelBonus
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Nerves of Steal in its activity: a bet, a cell opened, the prize taken, the account's new balance. */
@RunWith(RobolectricTestRunner::class)
class NervesOfStealActivityTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Assigned in open; every helper below reads from it.
     */
    private lateinit var game: NervesOfStealActivity
    private fun text(id: Int) = game.findViewById<TextView>(id).text.toString()
    /**
     * Row y of vField, then button x in that row, so cell(1, 2) is the second button of the third
     * row and posts Choice [1,2].
     */
    private fun cell(x: Int, y: Int) = (game.findViewById<ViewGroup>(R.id.vField).getChildAt(y) as ViewGroup).getChildAt(x) as Button

    @Before
    fun signIn() {
        UserPreferences(backend.context).saveUser("session", 5L)
        // Writes the balances stub through the helper below; a later call to it replaces this
        // response.
        balance(150.5)
        backend.json("games/limits", """{"Success": true, "Value": {"MinBet": 1, "MaxBet": 100}}""")
        backend.json("games/nervesofsteal/active", """{"Success": false, "Error": "No game", "ErrorCode": 101}""")
    }

    /**
     * money is inserted into the JSON as a number: 150.5 gives "money": 150.5.
     */
    private fun balance(money: Double) = backend.json(
        "user/balances",
        """[{"id": 1, "money": $money, "currencyId": 1, "currencySymbol": "$", "currencyIsoCode": "USD", "name": "Main"}]""",
    )

    private fun open() {
        val screen = launchMainScreen(backend).get()
        // startActivity on the main screen is only recorded here; it does not launch the activity.
        screen.startActivity(NewBaseCasinoActivity.createIntent(screen, NervesOfStealActivity::class, "Nerves of Steal", LuckyWheelBonus()))
        // The recorded intent builds the activity. setup() takes it through create, start, resume
        // and visible.
        game = Robolectric.buildActivity(NervesOfStealActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // Open is done once the balance text has been filled from the stub.
        backend.idleUntil { text(R.id.balance_text).isNotEmpty() }
    }

    @Test
    fun aBetOpensTheFieldACellRaisesTheWinAndThePrizeGoesToTheAccount() {
        // BalanceNew 140.5 is 150.5 less the 10 bet. NextWin 12 becomes the "Next win" text.
        backend.json("games/nervesofsteal/bet", """{"Success": true, "Value": {"GameId": 7, "AccountId": 1, "Status": 1,
            "ActionNumber": 1, "Win": 0, "NextWin": 12, "Attempts": 3, "BalanceNew": 140.5}}""")
        // The opened cell raises Win to 12 and leaves 2 attempts.
        backend.json("games/nervesofsteal/action", """{"Success": true, "Value": {"GameId": 7, "AccountId": 1, "Status": 1,
            "ActionNumber": 2, "Win": 12, "NextWin": 18, "Attempts": 2, "BalanceNew": 140.5, "OpenedCells": [{"X": 1, "Y": 2}]}}""")
        // Taking the prize answers with BalanceNew 152.5, which is 140.5 plus the 12 won.
        backend.json("games/nervesofsteal/win", """{"Success": true, "Value": {"GameId": 7, "AccountId": 1, "Status": 2,
            "ActionNumber": 3, "Win": 12, "Bonus": 12, "BalanceNew": 152.5, "OpenedCells": [{"X": 1, "Y": 2}]}}""")
        open()
        // The title comes from the name passed to createIntent.
        assertEquals("Nerves of Steal", game.title)
        assertEquals("Balance: 150.50 $", text(R.id.balance_text))

        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        // The bet has gone through once the balance shows the BalanceNew of the bet response.
        backend.idleUntil { text(R.id.balance_text) == "Balance: 140.50 $" }
        val bet = backend.server.posted("/games/nervesofsteal/bet").single()
        assertTrue(bet, bet.contains("\"BetSum\":10.0") && bet.contains("\"AccountId\":1"))
        assertEquals("Next win:\n12.00 $", text(R.id.tvCoef))
        // The bet panel stays hidden while a round is open.
        assertEquals(View.GONE, game.findViewById<View>(R.id.casinoBetView).visibility)

        cell(1, 2).performClick()
        backend.idleUntil { text(R.id.tvWin) == "Current win:\n12.00 $" }
        val action = backend.server.posted("/games/nervesofsteal/action").single()
        // ActionStep 1 equals the ActionNumber of the bet response.
        assertTrue(action, action.contains("\"Choice\":[1,2]") && action.contains("\"ActionStep\":1"))
        // The opened cell's text becomes "Open".
        assertEquals("Open", cell(1, 2).text.toString())
        assertEquals("Attempts left: 2", text(R.id.vAttempts))
        assertTrue(game.findViewById<Button>(R.id.btnTakePrize).isEnabled)

        // The balances stub is updated to agree with the 152.5 that the win response reports.
        balance(152.5)
        game.findViewById<Button>(R.id.btnTakePrize).performClick()
        backend.idleUntil { ShadowDialog.getLatestDialog() != null && text(R.id.balance_text) == "Balance: 152.50 $" }
        val take = backend.server.posted("/games/nervesofsteal/win").single()
        // ActionStep 2 equals the ActionNumber of the previous action response, as step 1 did
        // after the bet.
        assertTrue(take, take.contains("\"ActionStep\":2"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Your win: 12.00 $", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The bet panel returns once the prize is taken.
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.casinoBetView).visibility)
    }

    @Test
    fun theBalanceBarChangesTheAccountPlayedAndItsTopUpLeavesForThePayment() {
        // Two accounts; the second, named Games, holds 50.
        backend.json("user/balances", """[{"id": 1, "money": 150.5, "currencyId": 1, "currencySymbol": "$", "name": "Main"},
            {"id": 2, "money": 50, "currencyId": 1, "currencySymbol": "$", "name": "Games"}]""")
        backend.json("games/nervesofsteal/bet", """{"Success": true, "Value": {"GameId": 7, "AccountId": 2, "Status": 1,
            "ActionNumber": 1, "Win": 0, "NextWin": 12, "Attempts": 3, "BalanceNew": 40}}""")
        open()

        game.findViewById<View>(R.id.balance_change).performClick()
        // The dialog is ready when its view holds two children, one per account.
        backend.idleUntil { (game.supportFragmentManager.findFragmentByTag("ChangeBalanceDialog")?.view as? ViewGroup)?.childCount == 2 }
        val accounts = game.supportFragmentManager.findFragmentByTag("ChangeBalanceDialog")!!.requireView() as ViewGroup
        // Child 1 is the second account, shown as its name and formatted balance.
        assertEquals("Games 50.00 $", (accounts.getChildAt(1) as TextView).text.toString())
        accounts.getChildAt(1).performClick()
        backend.idleUntil { text(R.id.balance_text) == "Balance: 50.00 $" }

        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        backend.idleUntil { text(R.id.balance_text) == "Balance: 40.00 $" }
        // The bet goes on the chosen account, id 2, not the first one.
        assertTrue(backend.server.posted("/games/nervesofsteal/bet").single().contains("\"AccountId\":2"))

        game.findViewById<View>(R.id.balance_pay).performClick()
        // The pay button sets DEPOSIT as the result and finishes, leaving the opener to open the
        // payment.
        assertEquals(DEPOSIT, shadowOf(game).resultCode)
        assertTrue(game.isFinishing)
    }

    @Test
    fun withTheSystemAnimationsOffTheGameOffersTheSettingsAndCloses() {
        // The global animator scale is set to 0 before open, so the activity finds animations off
        // as it starts.
        Settings.Global.putFloat(backend.context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        open()

        // The dialog is already up after open, with no further wait.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            "The games need the system animations. Turn them on in the settings.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString(),
        )
        // Confirming the dialog starts the system settings and finishes the game.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs pending work before the started intent is read.
        backend.idleUntil()
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(game).nextStartedActivity.action)
        assertTrue(game.isFinishing)
    }

    /**
     * Holds the same value as in GamesNavigationFragmentTest.
     */
    private companion object {
        /** What the game returns for its opener to open the payment (GamesNavigationPresenter). */
        const val DEPOSIT = 10001
    }
}
