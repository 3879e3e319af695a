/*
 * Plays one Spin and Win round in its activity against set server answers. signIn stores a session
 * and sets the balance and limits. open builds the activity from the intent the main screen fired
 * and waits for the balance and tip texts. The test picks a sector, stakes on it, spins and reads
 * the status, balance, bet row and win dialog. Time is moved on by hand, on the backend's clock
 * and on the main looper.
 */
package com.melvorix.onexgames.spinandwin

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.melvorix.onexgames.features.common.activities.base.NewBaseCasinoActivity
import com.melvorix.onexgames.features.spinandwin.SpinAndWinActivity
import com.melvorix.onexuser.data.user.UserPreferences
import java.time.Duration
import java.util.concurrent.TimeUnit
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

/** Spin and Win in its activity: a bet on a sector, the spin, the sector won, the account's new balance. */
@RunWith(RobolectricTestRunner::class)
class SpinAndWinActivityTest {

    @get:Rule
    val backend = StubBackend()

    private lateinit var game: SpinAndWinActivity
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
        screen.startActivity(NewBaseCasinoActivity.createIntent(screen, SpinAndWinActivity::class, "Spin and Win", LuckyWheelBonus()))
        game = Robolectric.buildActivity(SpinAndWinActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // Both texts must be filled, and the tip shows the least bet from the limits answer, 1.00
        // $.
        backend.idleUntil { text(R.id.balance_text).isNotEmpty() && text(R.id.spinAndWinTip).isNotEmpty() }
    }

    @Test
    fun aBetOnASectorIsSpunAndTheWinGoesToTheAccount() {
        backend.json("games/spinandwin/play", """{"Success": true, "Value": {"AccountId": 1, "BalanceNew": 180.5,
            "Result": "X5", "Coefficient": 5, "WinSum": 40, "State": 1}}""")
        open()
        assertEquals("Spin and Win", game.title)
        assertEquals("Balance: 150.50 $", text(R.id.balance_text))
        assertEquals("Least bet: 1.00 $", text(R.id.spinAndWinTip))

        val choices = game.findViewById<ViewGroup>(R.id.spinButtonChoiceView)
        (0 until choices.childCount).map { choices.getChildAt(it) as Button }.single { it.text == "X5" }.performClick()
        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        // The bet button adds a bet row for the chosen sector instead of playing, and it hides the
        // bet view.
        assertEquals("X5: 10.00 $", (game.findViewById<ViewGroup>(R.id.spinAndWinBets).getChildAt(0) as TextView).text.toString())
        assertEquals(View.GONE, game.findViewById<View>(R.id.casinoBetView).visibility)

        game.findViewById<Button>(R.id.play).performClick()
        backend.time.advanceTimeBy(200, TimeUnit.MILLISECONDS)
        backend.idleUntil { backend.server.posted("/games/spinandwin/play").isNotEmpty() }
        val play = backend.server.posted("/games/spinandwin/play").single()
        // Bets holds one entry per staked sector, here X5 with a sum of 10.0, on account 1.
        assertTrue(play, play.contains("\"Bets\":[{\"Type\":\"X5\",\"Sum\":10.0}]") && play.contains("\"AccountId\":1"))
        // Lets three seconds of main-looper time pass, so work posted to the main thread with a
        // delay up to that long runs before the status is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        backend.idleUntil { text(R.id.spinAndWinStatus).isNotEmpty() }
        // The status shows the answer's WinSum, 40, without the currency sign that the dialog
        // adds.
        assertEquals("You won 40.00", text(R.id.spinAndWinStatus))
        assertEquals("Balance: 180.50 $", text(R.id.balance_text))
        // The bet row on the won sector, X5, is marked selected.
        assertTrue((game.findViewById<ViewGroup>(R.id.spinAndWinBets).getChildAt(0) as TextView).isSelected)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Your win: 40.00 $", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
