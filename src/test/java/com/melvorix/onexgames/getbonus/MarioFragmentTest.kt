/*
 * Plays the box game through the running app against a stubbed backend. The test opens it by id
 * from the list and bets. It waits for the boxes, clicks one and checks the request, the box's
 * label, the win dialog and the balance. Closing the dialog brings the bet view back and hides the
 * boxes.
 */
package com.melvorix.onexgames.getbonus

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.melvorix.onexgames.features.getbonus.MarioFragment
import com.melvorix.onexuser.data.user.UserPreferences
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

/** The box game from the games' list: a bet shows the boxes, the picked box holds the win, then the win and the balance. */
@RunWith(RobolectricTestRunner::class)
class MarioFragmentTest {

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

    @Test
    fun thePickedBoxHoldsTheWinAndTheNewBalanceIsShown() {
        // The bet's answer opens game 4 with nothing used and no new balance.
        backend.json("games/mario/bet", """{"Success": true, "Value": {"GameId": 4, "State": 1, "UsedBalls": []}}""")
        // The box the server names as winning, 2, is the one picked, with a win of 20 on the bet
        // of 10 and the new balance 160.5.
        backend.json("games/mario/action", """{"Success": true, "Value": {"GameId": 4, "State": 2, "UsedBalls": [2],
            "WinBox": 2, "WinSum": 20, "AccountId": 1, "BalanceNew": 160.5}}""")
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(OneXGamesGameScreens.getGameScreen(171, "Mario", TestRepository(backend.context))!!)
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is MarioFragment && it.view != null } }
        game = screen.supportFragmentManager.fragments.filterIsInstance<MarioFragment>().single().requireView()
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() }

        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        val boxes = game.findViewById<ViewGroup>(R.id.gameView)
        // The boxes become visible only once the bet's answer arrives.
        backend.idleUntil { boxes.visibility == View.VISIBLE }
        assertEquals("Choose a box", text(R.id.betHint))

        // The second box on the screen is the server's box 2.
        boxes.getChildAt(1).performClick()
        backend.idleUntil { (ShadowDialog.getLatestDialog() as AlertDialog?)?.isShowing == true }
        val pick = backend.server.posted("/games/mario/action").single()
        // ActionStep 4 equals the GameId of the bet's answer.
        assertTrue(pick, pick.contains("\"Choice\":[2]") && pick.contains("\"ActionStep\":4"))
        // The picked box turns into "Win" because it is the server's WinBox.
        assertEquals("Win", (boxes.getChildAt(1) as TextView).text.toString())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Your win: 20.00 $", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Balance: 160.50 $", text(R.id.gameBalance))

        // Closing the win goes back to the bet.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        backend.idleUntil { game.findViewById<View>(R.id.startView).visibility == View.VISIBLE }
        // Invisible rather than gone: the boxes keep their space while the bet view is shown.
        assertEquals(View.INVISIBLE, boxes.visibility)
    }
}
