/*
 * These tests cover what happens around a game that runs in its own activity, opened from the
 * favourites of the games section. Before each test, signIn stores a user and one favourite
 * non-web game. clickTheGame taps it and takes the recorded start-for-result intent. Each test
 * then feeds a result back to the main activity with Robolectric's receiveResult. RESULT_OK leads
 * to the games list, DEPOSIT opens a pay-in link, and in the last test the real game activity is
 * built from the intent so that its own finishing result is passed back.
 */
package com.melvorix.onexgames.navigation

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.drarorix.gamesui.features.games.fragments.OneXGamesFragment
import com.melvorix.onexgames.clickFavouriteGame
import com.melvorix.onexgames.features.GamesNavigationFragment
import com.melvorix.onexgames.features.nervesofsteal.NervesOfStealActivity
import com.melvorix.onexuser.data.user.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.StubBackend
import org.melvorix.client.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

/** An activity game picked in the games section starts in its own activity; what it returns decides where the user goes. */
@RunWith(RobolectricTestRunner::class)
class GamesNavigationFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * The main activity returned by clickFavouriteGame; it is set only inside clickTheGame.
     */
    private lateinit var main: AppCompatActivity
    private val frame = org.melvorix.client.R.id.fragment_frame
    /**
     * The fragment currently held by the main frame container, or null if the frame is empty.
     */
    private fun shown() = main.supportFragmentManager.findFragmentById(frame)

    @Before
    fun signIn() {
        UserPreferences(backend.context).saveUser("token-1", 42L)
        // One game with gameId 90 and web false; the favourites list below names the same id so
        // the game can be found among them.
        backend.json("games/list", """[{"gameId":90,"gameName":"Nerves of Steal","imageUrl":"nos.png","web":false}]""")
        backend.json("games/favorites", """[{"gameId":90}]""")
    }

    /** Clicks the game among the favourites and returns the game's start. */
    private fun clickTheGame(): ShadowActivity.IntentForResult {
        main = clickFavouriteGame(backend)
        // peek waits for the start without taking it. The following read consumes the intent, so
        // each test gets it once.
        backend.idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        return shadowOf(main).nextStartedActivityForResult
    }

    @Test
    fun theGameStartsInItsActivityAndItsEndLeavesTheNavigation() {
        val started = clickTheGame()
        // Right after the game starts, the navigation fragment is still in the frame.
        assertTrue(shown() is GamesNavigationFragment)
        assertEquals(NervesOfStealActivity::class.java.name, started.intent.component?.className)
        assertEquals("Nerves of Steal", started.intent.getStringExtra("game_name"))

        // Hands the game's intent back with RESULT_OK and no data, as if the game had closed
        // normally.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null)
        backend.idleUntil { shown() is OneXGamesFragment }
        assertTrue(shown() is OneXGamesFragment)
    }

    @Test
    fun aGameThatAsksToPayInOpensThePaymentOverTheMainScreen() {
        val started = clickTheGame()

        // DEPOSIT instead leads to an external ACTION_VIEW whose data ends in office/pay-in.
        shadowOf(main).receiveResult(started.intent, DEPOSIT, null)
        backend.idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val payment = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, payment.action)
        assertTrue(payment.dataString, payment.dataString!!.endsWith("office/pay-in"))
        // After the payment opens, the main screen is the only fragment left, so the navigation
        // fragment was removed.
        assertEquals(listOf("MainScreen"), main.supportFragmentManager.fragments.map { it.tag })
    }

    @Test
    fun aBetTheAccountCannotCoverOffersThePayInWhichOpensThePayment() {
        // A balance of 5 against a bet of 10; the bet call fails with "Not enough money", and the
        // active-round call fails so no round is resumed.
        backend.json("user/balances", """[{"id": 1, "money": 5, "currencyId": 1, "currencySymbol": "$", "name": "Main"}]""")
        backend.json("games/limits", """{"Success": true, "Value": {"MinBet": 1, "MaxBet": 100}}""")
        backend.json("games/nervesofsteal/active", """{"Success": false, "Error": "No game", "ErrorCode": 101}""")
        backend.json("games/nervesofsteal/bet", """{"Success": false, "Error": "Not enough money", "ErrorCode": 102}""")
        val started = clickTheGame()
        // Robolectric records the start but does not launch it, so the game activity is built from
        // the captured intent and driven through setup().
        val game = Robolectric.buildActivity(NervesOfStealActivity::class.java, started.intent).setup().get()
        backend.idleUntil { game.findViewById<TextView>(R.id.balance_text).text.isNotEmpty() }

        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        backend.idleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("The balance holds less than the sum", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Confirming the dialog is expected to finish the game.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        backend.idleUntil { game.isFinishing }

        // The game's real result code and intent are passed back, so the pay-in is reached from
        // what the game itself set, not from a constant.
        shadowOf(main).receiveResult(started.intent, shadowOf(game).resultCode, shadowOf(game).resultIntent)
        backend.idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.endsWith("office/pay-in"))
    }

    /**
     * The same value is declared in NervesOfStealActivityTest; both tests depend on it staying
     * equal.
     */
    private companion object {
        /** What a game returns when the user asks to pay in (NewBaseGameWithBonusActivity.openPaymentScreen). */
        const val DEPOSIT = 10001
    }
}
