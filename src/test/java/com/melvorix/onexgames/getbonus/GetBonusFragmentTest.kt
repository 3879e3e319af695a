/*
 * Plays Get bonus through the running app against a stubbed backend. The test opens the game by id
 * from the list, bets, and waits for the board to be built. It then clicks a ball and checks the
 * request, the multiplier ball and a balance that has not changed yet. Two seconds of main-looper
 * time let the board finish showing the pick. Only then do the win dialog and the new balance
 * appear, and closing the dialog clears the board.
 */
package com.melvorix.onexgames.getbonus

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.melvorix.onexgames.features.getbonus.GetBonusFragment
import com.melvorix.onexuser.data.user.UserPreferences
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import settings.TestRepository

/** Get bonus from the games' list: a bet lays the balls out, a picked ball wins, then the multiplier, the win and the balance. */
@RunWith(RobolectricTestRunner::class)
class GetBonusFragmentTest {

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
    fun aPickedBallWinsAndTheWinAndTheNewBalanceAreShownOnceTheBoardHasShownIt() {
        // The bet's answer starts game 7 with no balls used and carries no new balance.
        backend.json("games/getbonus/bet", """{"Success": true, "Value": {"GameId": 7, "State": 1, "UsedBalls": []}}""")
        // The answer to the pick: ball 3 used, a coefficient of 3 and a win of 30 on the bet of
        // 10, with the new balance 170.5.
        backend.json("games/getbonus/action", """{"Success": true, "Value": {"GameId": 7, "State": 2, "UsedBalls": [3],
            "Coefficient": 3, "WinSum": 30, "AccountId": 1, "BalanceNew": 170.5}}""")
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(OneXGamesGameScreens.getGameScreen(170, "Get bonus", TestRepository(backend.context))!!)
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is GetBonusFragment && it.view != null } }
        game = screen.supportFragmentManager.fragments.filterIsInstance<GetBonusFragment>().single().requireView()
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() }

        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        val board = game.findViewById<ViewGroup>(R.id.gameContainer)
        // The board is built inside the container only after the bet's answer, so its children are
        // read only once they exist.
        backend.idleUntil { board.childCount > 0 }
        assertEquals(View.GONE, game.findViewById<View>(R.id.getBonusPreviewGroup).visibility)

        // The balls are the children of the first child of the board's first child.
        val field = (board.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        field.getChildAt(3).performClick()
        backend.idleUntil { backend.server.posted("/games/getbonus/action").isNotEmpty() }
        val pick = backend.server.posted("/games/getbonus/action").single()
        // The fourth ball, index 3, is sent as Choice 3; its ActionStep of 7 equals the GameId in
        // the bet's answer.
        assertTrue(pick, pick.contains("\"Choice\":[3]") && pick.contains("\"ActionStep\":7"))
        backend.idleUntil { game.findViewById<View>(R.id.getBonusBall)?.visibility == View.VISIBLE }
        assertEquals("x3", game.findViewById<ViewGroup>(R.id.getBonusBall).findViewById<TextView>(R.id.bonusBallText).text.toString())
        // While the board shows the pick, the balance keeps 150.50; the new balance waits for the
        // dialog.
        assertEquals("Balance: 150.50 $", text(R.id.gameBalance))

        // The board's display of the pick takes main-looper time, and the win dialog comes only
        // after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        backend.idleUntil { (ShadowDialog.getLatestDialog() as AlertDialog?)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Your win: 30.00 $", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Balance: 170.50 $", text(R.id.gameBalance))

        // Closing the win ends the round: the preview is back for the next bet.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        backend.idleUntil { game.findViewById<View>(R.id.getBonusPreviewGroup).visibility == View.VISIBLE }
        // The board's balls are removed once the round ends.
        assertEquals(0, board.childCount)
    }
}
