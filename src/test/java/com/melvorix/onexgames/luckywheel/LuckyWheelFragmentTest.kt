/*
 * Spins the lucky wheel from the games list against canned replies. The wheel reply in signIn
 * gives the coefficients and the seconds to the next free spin, from which the countdown and the
 * paid spin button are drawn. The spin reply then sets the stopping sector, the new balance and a
 * bonus. The bonus dialog comes only after the stub's clock is advanced, and confirming it posts
 * the activation request.
 */
package com.melvorix.onexgames.luckywheel

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.melvorix.onexgames.features.luckywheel.LuckyWheelFragment
import com.melvorix.onexuser.data.user.UserPreferences
import java.util.concurrent.TimeUnit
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

/** The lucky wheel from the games' list: the countdown to the next free spin, a paid spin, the sector, the bonus and the balance. */
@RunWith(RobolectricTestRunner::class)
class LuckyWheelFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private lateinit var game: View
    private fun text(id: Int) = game.findViewById<TextView>(id).text.toString()
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    @Before
    fun signIn() {
        UserPreferences(backend.context).saveUser("session", 5L)
        backend.json(
            "user/balances",
            """[{"id": 1, "money": 150.5, "currencyId": 1, "currencySymbol": "$", "currencyIsoCode": "USD", "name": "Main"}]""",
        )
        backend.json("games/limits", """{"Success": true, "Value": {"MinBet": 1, "MaxBet": 100}}""")
        // No free spins and 219725 seconds to wait: 61 × 3600 + 2 × 60 + 5 = 219725.
        backend.json("games/luckywheel/wheel", """{"Success": true, "Value": {"Coefs": [1, 2, 5, 10], "WinPosition": 0,
            "SecondsToNextSpin": 219725, "FreeSpinsCount": 0, "AccountId": 0, "BalanceNew": 0}}""")
    }

    @Test
    fun aSpinForMoneyStopsOnTheServersSectorThenShowsTheBonusAndTheNewBalance() {
        // WinPosition 3, BalanceNew 140.5 and the Bonus with BonusId 7 and GameTypeId 70 are what
        // the later checks read.
        backend.json("games/luckywheel/spin", """{"Success": true, "Value": {"Coefs": [1, 2, 5, 10], "WinPosition": 3,
            "SecondsToNextSpin": 3724, "FreeSpinsCount": 0, "AccountId": 1, "BalanceNew": 140.5,
            "Bonus": {"BonusId": 7, "BonusType": "FREE_BET", "BonusDescription": "A free bet in Dice", "GameTypeId": 70}}}""")
        backend.json("games/luckywheel/activate", """{"Success": true, "Value": true}""")
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(OneXGamesGameScreens.getGameScreen(111, "Lucky wheel", TestRepository(backend.context))!!)
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is LuckyWheelFragment && it.view != null } }
        game = screen.supportFragmentManager.fragments.filterIsInstance<LuckyWheelFragment>().single().requireView()
        // The timer and the balance come from separate replies, so the test waits for both.
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() && text(R.id.timerLuckyWheel).isNotEmpty() }

        // No free spin for 61 h 2 min 5 s (the hours do not wrap at 60): the spin is paid.
        assertEquals("61 : 02 : 05", text(R.id.timerLuckyWheel))
        assertEquals("Spin for money", text(R.id.spinButton))
        game.findViewById<Button>(R.id.spinButton).performClick()
        // The balance turning to 140.50 $ marks the spin reply as applied.
        backend.idleUntil { text(R.id.gameBalance) == "Balance: 140.50 $" }

        val spin = backend.server.posted("/games/luckywheel/spin").single()
        // With FreeSpinsCount 0 the spin is posted with Free false.
        assertTrue(spin, spin.contains("\"AccountId\":1") && spin.contains("\"Free\":false"))
        assertEquals("x5.0", text(R.id.luckyWheelActiveSection))
        assertEquals(-180f, game.findViewById<View>(R.id.luckyWheel).rotation)

        // The bonus dialog is held back after the spin; 600 ms of stub time brings it up.
        backend.time.advanceTimeBy(600, TimeUnit.MILLISECONDS)
        backend.idleUntil { dialog()?.isShowing == true }
        // The dialog shows the reply's BonusDescription.
        assertEquals("A free bet in Dice", dialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        backend.idleUntil { backend.server.posted("/games/luckywheel/activate").isNotEmpty() }

        val activate = backend.server.posted("/games/luckywheel/activate").single()
        // The activation carries BonusId 7 and the reply's GameTypeId 70 as GameId.
        assertTrue(activate, activate.contains("\"BonusId\":7") && activate.contains("\"GameId\":70"))
    }
}
