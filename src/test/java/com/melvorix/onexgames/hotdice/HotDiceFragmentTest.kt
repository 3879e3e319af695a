/*
 * Plays Hot Dice from the games list against canned replies, from the first roll to either a taken
 * win or a lost round. signIn stubs a failing active-round reply, the coefficients and the bet
 * reply; openAndBet opens game 50, bets 10 and waits for the dice container and the rolled values.
 * Each test stubs its action reply, and the winning test also its win reply, before calling
 * openAndBet, then clicks a guess and checks what the end message shows.
 */
package com.melvorix.onexgames.hotdice

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.melvorix.onexgames.features.hotdice.HotDiceFragment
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
import settings.TestRepository

/** Hot Dice from the games' list: a bet rolls the dice, guesses on the next roll, then the result and the balance. */
@RunWith(RobolectricTestRunner::class)
class HotDiceFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private lateinit var game: View
    private fun text(id: Int) = game.findViewById<TextView>(id).text.toString()
    /**
     * True only for VISIBLE, so both INVISIBLE and GONE count as hidden.
     */
    private fun shown(id: Int) = game.findViewById<View>(id).visibility == View.VISIBLE

    @Before
    fun signIn() {
        UserPreferences(backend.context).saveUser("session", 5L)
        backend.json(
            "user/balances",
            """[{"id": 1, "money": 150.5, "currencyId": 1, "currencySymbol": "$", "currencyIsoCode": "USD", "name": "Main"}]""",
        )
        backend.json("games/limits", """{"Success": true, "Value": {"MinBet": 1, "MaxBet": 100}}""")
        // The active-round request fails with ErrorCode 101, and the test goes on from the bet
        // view.
        backend.json("games/hotdice/active", """{"Success": false, "Error": "No game", "ErrorCode": 101}""")
        backend.json("games/hotdice/coefs", """{"Success": true, "Value": [2, 5, 12]}""")
        // DiceValues [3, 4] are the first roll; the bet of 10 out of 150.5 leaves BalanceNew
        // 140.5.
        backend.json("games/hotdice/bet", """{"Success": true, "Value": {"GameId": 7, "AccountId": 1, "GameStatus": "1",
            "DiceValues": [3, 4], "PlayerChoices": [1, 2, 3], "CurrentWin": 0, "BetSum": 10, "BalanceNew": 140.5}}""")
    }

    private fun openAndBet() {
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(OneXGamesGameScreens.getGameScreen(50, "Hot Dice", TestRepository(backend.context))!!)
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is HotDiceFragment && it.view != null } }
        game = screen.supportFragmentManager.fragments.filterIsInstance<HotDiceFragment>().single().requireView()
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() }

        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        // The container's visibility and the dice text are both awaited, as the text is filled
        // from the bet reply.
        backend.idleUntil { shown(R.id.hotDiceContainerView) && text(R.id.hot_dice_values).isNotEmpty() }
    }

    @Test
    fun aRightGuessIsTakenAsTheWinWithTheNewBalance() {
        backend.json("games/hotdice/action", """{"Success": true, "Value": {"GameId": 7, "AccountId": 1, "GameStatus": "1",
            "DiceValues": [3, 4, 5], "PlayerChoices": [1, 3], "CurrentWin": 18, "BetSum": 10, "BalanceNew": 140.5}}""")
        backend.json("games/hotdice/win", """{"Success": true, "Value": {"GameId": 7, "AccountId": 1, "GameStatus": "2",
            "DiceValues": [3, 4, 5], "PlayerChoices": [], "CurrentWin": 18, "BetSum": 10, "WinSum": 18, "BalanceNew": 158.5}}""")
        openAndBet()

        val bet = backend.server.posted("/games/hotdice/bet").single()
        assertTrue(bet, bet.contains("\"BetSum\":10.0") && bet.contains("\"AccountId\":1"))
        // The dice values are joined with " · ", so [3, 4] reads "3 · 4".
        assertEquals("3 · 4", text(R.id.hot_dice_values))
        assertEquals("Will the next roll be more, less or equal?", text(R.id.hot_dice_info_text))
        assertEquals("Balance: 140.50 $", text(R.id.gameBalance))
        // While a guess is due, the bet view and the take-win button are both hidden.
        assertTrue(!shown(R.id.casinoBetView) && !shown(R.id.hot_dice_take_win))

        game.findViewById<Button>(R.id.hot_dice_more).performClick()
        backend.idleUntil { text(R.id.hot_dice_values) == "3 · 4 · 5" }

        val guess = backend.server.posted("/games/hotdice/action").single()
        // The more button is posted as Choice [3], with ActionStep 7 echoing the GameId.
        assertTrue(guess, guess.contains("\"Choice\":[3]") && guess.contains("\"ActionStep\":7"))
        assertEquals("You won 18.00 $", text(R.id.hot_dice_info_text))
        // With PlayerChoices narrowed to [1, 3], the more button stays and the equal button is
        // hidden.
        assertTrue(shown(R.id.hot_dice_more) && !shown(R.id.hot_dice_equal))

        // Taking the win posts the win request; its reply's WinSum 18 and BalanceNew 158.5 fill
        // the end message.
        game.findViewById<Button>(R.id.hot_dice_take_win).performClick()
        backend.idleUntil { shown(R.id.endGameMessage) }

        assertTrue(backend.server.posted("/games/hotdice/win").single().contains("\"ActionStep\":7"))
        assertEquals("You won 18.00 $", text(R.id.statusText))
        assertEquals("Balance: 158.50 $", text(R.id.gameBalance))
        assertEquals("Play again for 10.00 $", text(R.id.btnPlayAgain))
    }

    @Test
    fun aWrongGuessEndsTheRoundAsLost() {
        // GameStatus "3" with a third die of 1 is the losing reply; CurrentWin is 0 and the
        // balance stays at 140.5.
        backend.json("games/hotdice/action", """{"Success": true, "Value": {"GameId": 7, "AccountId": 1, "GameStatus": "3",
            "DiceValues": [3, 4, 1], "PlayerChoices": [], "CurrentWin": 0, "BetSum": 10, "BalanceNew": 140.5}}""")
        openAndBet()

        game.findViewById<Button>(R.id.hot_dice_more).performClick()
        backend.idleUntil { text(R.id.hot_dice_values) == "3 · 4 · 1" }
        // The end message is held back after a losing roll, so it is not shown until the clock
        // moves.
        assertTrue(!shown(R.id.endGameMessage))

        // One second of stub time brings up the end message; on a loss the win request is never
        // posted.
        backend.time.advanceTimeBy(1, TimeUnit.SECONDS)
        backend.idleUntil { shown(R.id.endGameMessage) }
        assertEquals("No win this time", text(R.id.statusText))
        assertTrue(backend.server.posted("/games/hotdice/win").isEmpty())

        // A new bet from the end message brings the bet view back and hides the message.
        game.findViewById<Button>(R.id.btnNewbet).performClick()
        assertTrue(shown(R.id.casinoBetView) && !shown(R.id.endGameMessage))
    }
}
