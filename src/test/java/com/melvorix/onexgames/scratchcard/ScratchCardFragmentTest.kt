/*
 * Plays one scratch card round on its fragment against set server answers. signIn stores a session
 * and sets the balances, limits and play answers. open routes the app to the fragment and waits
 * for its view and balance. The test then bets, scratches the cells and reads the results from the
 * views. card, cells and cardTexts all read the card as the game container's first child: its
 * LinearLayout children are the rows of cells, and its other visible children are the texts and
 * buttons.
 */
package com.melvorix.onexgames.scratchcard

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.onexgames.features.scratchcard.ScratchCardFragment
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

/** Scratch card from its screen: a bet buys a card, its cells are scratched, then the win and the balance after it show. */
@RunWith(RobolectricTestRunner::class)
class ScratchCardFragmentTest {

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
        // The six Field values are what the cells show once scratched. Coefs 5 and 2 become the
        // "x5 x2" line. BalanceNew 190.5 replaces the 150.5 balance set above.
        backend.json("games/scratchcard/play", """{"Success": true, "Value": {"Field": [7, 7, 7, 1, 2, 3],
            "Coefs": [5, 2], "WinSum": 50, "AccountId": 1, "BalanceNew": 190.5}}""")
    }

    private fun open() {
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(FragmentScreen { ScratchCardFragment.newInstance("Scratch card", LuckyWheelBonus()) })
        // Waits for the view as well as the fragment, since requireView below throws while the
        // fragment has none.
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is ScratchCardFragment && it.view != null } }
        game = screen.supportFragmentManager.fragments.filterIsInstance<ScratchCardFragment>().single().requireView()
        // Waits until the balances answer shows, so later checks start from the 150.50 balance.
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() }
    }

    private fun bet(sum: String) {
        game.findViewById<EditText>(R.id.casinoBetSum).setText(sum)
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
    }

    /**
     * Null while no card is bought; a first child that is not a ViewGroup would make the cast
     * throw.
     */
    private fun card(): ViewGroup? = game.findViewById<ViewGroup>(R.id.gameContainer).getChildAt(0) as ViewGroup?

    private fun cells(): List<TextView> {
        val card = card()!!
        // Cells come out row by row, left to right, so their order matches the Field array of the
        // play answer.
        return (0 until card.childCount).map { card.getChildAt(it) }.filterIsInstance<LinearLayout>()
            .flatMap { row -> (0 until row.childCount).map { row.getChildAt(it) as TextView } }
    }

    private fun cardTexts(): List<String> {
        val card = card()!!
        // Only the visible children that are not rows count, so hidden texts or buttons stay out
        // of the list.
        return (0 until card.childCount).map { card.getChildAt(it) }.filter { it !is LinearLayout && it.visibility == View.VISIBLE }
            .map { (it as TextView).text.toString() }
    }

    @Test
    fun aBoughtCardIsScratchedThenShowsItsWinAndTheNewBalance() {
        open()

        bet("10")
        backend.idleUntil { card() != null }

        val request = backend.server.posted("/games/scratchcard/play").single()
        // AccountId 1 is the id of the only balance in the balances answer.
        assertTrue(request, request.contains("\"BetSum\":10.0") && request.contains("\"AccountId\":1"))
        assertEquals("x5 x2", text(R.id.expandableCoeffs))
        // Nothing shows, nor counts, until every cell is scratched.
        assertTrue(cells().all { it.text.isEmpty() })
        // Scratches five of the six cells and leaves the last one for the step that settles the
        // card.
        cells().dropLast(1).forEach { it.performClick() }
        backend.idleUntil()
        assertEquals("Balance: 150.50 $", text(R.id.gameBalance))

        cells().last().performClick()
        backend.idleUntil()

        assertEquals(listOf("7", "7", "7", "1", "2", "3"), cells().map { it.text.toString() })
        assertEquals(listOf("You won 50.00 $", "Play again for 10.00 $", "Cancel"), cardTexts())
        assertEquals("Balance: 190.50 $", text(R.id.gameBalance))
        // No other card is bought while this one is shown; playing again buys one with the same bet.
        bet("10")
        backend.idleUntil()
        // This is still the single play request from the first bet.
        assertEquals(1, backend.server.posted("/games/scratchcard/play").size)
        (card()!!.getChildAt(card()!!.childCount - 2) as Button).performClick()
        // The click above, on the card's second-to-last child, which cardTexts lists as the
        // play-again button before Cancel, must post a second play request carrying the same bet
        // of 10.
        backend.idleUntil { backend.server.posted("/games/scratchcard/play").size == 2 }
        assertTrue(backend.server.posted("/games/scratchcard/play").last().contains("\"BetSum\":10.0"))
    }
}
