package com.melvorix.onexgames.durak

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import com.melvorix.onexgames.features.durak.DurakFragment
import com.melvorix.onexgames.features.durak.views.DurakCardHandView
import com.melvorix.onexgames.features.durak.views.DurakCardTableView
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

/** Durak from the games' list: a bet deals the hands, a card is laid and beaten, the turn ends and the game is won. */
@RunWith(RobolectricTestRunner::class)
class DurakFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private lateinit var game: View
    private fun text(id: Int) = game.findViewById<TextView>(id).text.toString()
    private fun shown(id: Int) = game.findViewById<View>(id).visibility == View.VISIBLE

    /** The card faces of a hand or of the table's rows, as the user reads them. */
    private fun faces(view: View): List<String> = when (view) {
        is DurakCardTableView -> view.children.flatMap { (it as android.view.ViewGroup).children }.map { (it as TextView).text.toString() }.toList()
        else -> (view as android.view.ViewGroup).children.map { (it as TextView).text.toString() }.toList()
    }

    /** The table's moves are played one after another with pauses. */
    private fun playOut() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

    @Before
    fun signIn() {
        UserPreferences(backend.context).saveUser("session", 5L)
        backend.json(
            "user/balances",
            """[{"id": 1, "money": 150.5, "currencyId": 1, "currencySymbol": "$", "currencyIsoCode": "USD", "name": "Main"}]""",
        )
        backend.json("games/limits", """{"Success": true, "Value": {"MinBet": 1, "MaxBet": 100}}""")
        backend.json("games/durak/active", """{"Success": false, "Error": "No game", "ErrorCode": 101}""")
    }

    @Test
    fun aBetDealsTheHandsThenACardIsBeatenAndEndingTheTurnWinsTheGame() {
        backend.json("games/durak/bet", """{"Success": true, "Value": {"ActionNumber": 0, "Status": 1, "AccountId": 1,
            "BalanceNew": 140.5, "YourCards": [{"Suit": 1, "Value": 7}, {"Suit": 4, "Value": 6}, {"Suit": 2, "Value": 10},
            {"Suit": 3, "Value": 12}, {"Suit": 1, "Value": 14}, {"Suit": 2, "Value": 8}], "OpponentCards": 6, "TableCards": [],
            "DeckSize": 24, "TrumpSuit": 4, "TrumpRank": 9, "IsDefending": false}}""")
        backend.json("games/durak/action", """{"Success": true, "Value": {"ActionNumber": 1, "Status": 1, "AccountId": 1,
            "BalanceNew": 140.5, "YourCards": [{"Suit": 4, "Value": 6}, {"Suit": 2, "Value": 10}, {"Suit": 3, "Value": 12},
            {"Suit": 1, "Value": 14}, {"Suit": 2, "Value": 8}], "OpponentCards": 5, "TableCards": [{"Suit": 1, "Value": 7},
            {"Suit": 1, "Value": 11}], "DeckSize": 24, "TrumpSuit": 4, "TrumpRank": 9, "IsDefending": false}}""")
        backend.json("games/durak/abandon", """{"Success": true, "Value": {"ActionNumber": 2, "Status": 2, "AccountId": 1,
            "BalanceNew": 160.5, "WinSum": 20, "YourCards": [], "OpponentCards": 5, "TableCards": [], "DeckSize": 0,
            "TrumpSuit": 4, "TrumpRank": 9, "IsDefending": true}}""")
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(OneXGamesGameScreens.getGameScreen(100, "Durak", TestRepository(backend.context))!!)
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is DurakFragment && it.view != null } }
        game = screen.supportFragmentManager.fragments.filterIsInstance<DurakFragment>().single().requireView()
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() }

        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        backend.idleUntil { playOut(); text(R.id.statusText) == "Your turn" }

        val bet = backend.server.posted("/games/durak/bet").single()
        assertTrue(bet, bet.contains("\"BetSum\":10.0") && bet.contains("\"AccountId\":1"))
        assertEquals("Balance: 140.50 $", text(R.id.gameBalance))
        // The hand is sorted by rank with the trumps last; the bot's cards are face down.
        assertEquals(listOf("7♠", "8♣", "10♣", "Q♦", "A♠", "6♥"), faces(game.findViewById(R.id.you)))
        assertEquals(6, game.findViewById<DurakCardHandView>(R.id.opponent).childCount)
        assertEquals("9♥ 24", text(R.id.deckView))
        assertEquals("Your turn", text(R.id.statusText))

        game.findViewById<DurakCardHandView>(R.id.you).children.first { (it as TextView).text == "7♠" }.performClick()
        backend.idleUntil { playOut(); shown(R.id.actionButton) }

        val move = backend.server.posted("/games/durak/action").single()
        assertTrue(move, move.contains("\"Choice\":[1,7]") && move.contains("\"ActionStep\":0"))
        assertEquals(listOf("7♠", "J♠"), faces(game.findViewById(R.id.tableView)))
        assertEquals(5, game.findViewById<DurakCardHandView>(R.id.opponent).childCount)
        assertEquals("End your turn", text(R.id.actionButton))

        game.findViewById<Button>(R.id.actionButton).performClick()
        backend.idleUntil { playOut(); ShadowDialog.getLatestDialog()?.isShowing == true }

        assertTrue(backend.server.posted("/games/durak/abandon").single().contains("\"ActionStep\":1"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Your win: 20.00 $", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(emptyList<String>(), faces(game.findViewById(R.id.tableView)))
        assertEquals("Balance: 160.50 $", text(R.id.gameBalance))
    }
}
