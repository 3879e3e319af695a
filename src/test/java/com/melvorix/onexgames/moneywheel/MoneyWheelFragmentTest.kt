/*
 * Robolectric tests drive the money wheel screen against a stubbed backend. Before each test,
 * signIn stores a user and registers canned JSON for the balance, the bet limits and the sector
 * coefficients. Each test registers its own play response before open, which launches the main
 * screen, navigates to the fragment and waits until the balance is shown and the coefficients were
 * requested. bet then types a sum and taps the button, and spun moves the backend clock and draws
 * wheel frames until the result panel appears. The assertions read the recorded request bodies and
 * the texts the screen shows.
 */
package com.melvorix.onexgames.moneywheel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.onexgames.features.moneywheel.MoneyWheelFragment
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
import java.util.concurrent.TimeUnit

/** The money wheel from its screen: a bet spins the wheel, which stops at the won coefficient; then the win and the balance. */
@RunWith(RobolectricTestRunner::class)
class MoneyWheelFragmentTest {

    /**
     * A JUnit rule, so each test method gets its own stub server, context and clock. The helpers
     * below all reach the backend through it.
     */
    @get:Rule
    val backend = StubBackend()

    /**
     * Root view of the fragment, assigned in open; text and the other helpers throw
     * UninitializedPropertyAccessException if they run before it.
     */
    private lateinit var game: View
    private fun text(id: Int) = game.findViewById<TextView>(id).text.toString()

    @Before
    fun signIn() {
        // The user is stored before open launches the main screen.
        UserPreferences(backend.context).saveUser("session", 5L)
        backend.json(
            "user/balances",
            """[{"id": 1, "money": 150.5, "currencyId": 1, "currencySymbol": "$", "currencyIsoCode": "USD", "name": "Main"}]""",
        )
        // With MinBet 2, the empty bet in the second test is expected to post BetSum 2.0.
        backend.json("games/limits", """{"Success": true, "Value": {"MinBet": 2, "MaxBet": 100}}""")
        // Eight coefficients; open does not return until a request to this path has been recorded.
        backend.json("games/moneywheel/coefs", """{"Success": true, "Value": {"Coefs": [0, 1, 2, 5, 0, 10, 1, 20]}}""")
    }

    private fun open() {
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(FragmentScreen { MoneyWheelFragment.newInstance("Money Wheel", LuckyWheelBonus()) })
        // requireView below would throw before the fragment has created its view, so the wait also
        // checks that view is non-null.
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is MoneyWheelFragment && it.view != null } }
        // single() also fails the test if more than one MoneyWheelFragment is attached.
        game = screen.supportFragmentManager.fragments.filterIsInstance<MoneyWheelFragment>().single().requireView()
        // Tests start only once both the balance text is filled and the coefficients request was
        // posted, so a bet never races the screen's setup.
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() && backend.server.posted("/games/moneywheel/coefs").isNotEmpty() }
    }

    private fun bet(sum: String) {
        // The sum is set as raw text, so an empty string reaches the screen unchanged.
        game.findViewById<EditText>(R.id.casinoBetSum).setText(sum)
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
    }

    /**
     * The screen spins the wheel for two seconds before it sends it to the won sector; the wheel
     * turns a step a drawn frame: frames are drawn until it has come to rest and the round's result shows.
     */
    private fun spun() {
        // The wheel is fetched once; the frames below are drawn on this same view.
        val wheel = game.findViewById<View>(R.id.wheelView)
        // A small off-screen canvas only gives draw() a target, so frames can be drawn without a
        // window.
        val frame = Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))
        // Moves the backend clock past the two-second spin named in the KDoc above.
        backend.time.advanceTimeBy(2, TimeUnit.SECONDS)
        backend.idleUntil {
            // Each check draws 50 frames, pushing the wheel's per-frame turn forward until it
            // rests and the result panel is shown.
            repeat(50) { wheel.draw(frame) }
            game.findViewById<View>(R.id.resultInfo).visibility == View.VISIBLE
        }
    }

    @Test
    fun aSpinStopsAtTheWonCoefficientAndIsPlayedAgainForTheSameBet() {
        // The play response must be registered before the bet is sent. 190.5 is 150.5 minus the 10
        // bet plus the 50 won.
        backend.json("games/moneywheel/play", """{"Success": true, "Value": {"WinPosition": 5, "WinSum": 50, "AccountId": 1, "BalanceNew": 190.5}}""")
        open()

        bet("10")
        backend.idleUntil { backend.server.posted("/games/moneywheel/play").isNotEmpty() }
        // The welcome text is already gone once the play request is out, before the spin ends.
        assertEquals(View.GONE, game.findViewById<View>(R.id.welcomeText).visibility)
        spun()

        // single() also proves that exactly one play request was sent.
        val play = backend.server.posted("/games/moneywheel/play").single()
        // The sum is posted as a float (10.0). AccountId 1 is the id of the stubbed balance.
        assertTrue(play, play.contains("\"BetSum\":10.0") && play.contains("\"AccountId\":1"))
        // The expected x5 is the 50 won over the 10 bet.
        assertEquals("x5: you won 50.00 $", text(R.id.statusText))
        assertEquals("Balance: 190.50 $", text(R.id.gameBalance))
        // The replay button carries the last bet's sum.
        assertEquals("Play again for 10.00 $", text(R.id.playMore))
        assertTrue(game.findViewById<Button>(R.id.playMore).isEnabled)

        game.findViewById<Button>(R.id.playMore).performClick()
        // A second play request, with the same sum, is the proof that the replay worked.
        backend.idleUntil { backend.server.posted("/games/moneywheel/play").size == 2 }
        assertTrue(backend.server.posted("/games/moneywheel/play").last().contains("\"BetSum\":10.0"))
    }

    @Test
    fun aBetOfNothingIsRaisedToTheLeastAndALostSpinLeadsBackToANewBet() {
        // A losing spin: 148.5 is 150.5 minus the minimum bet of 2.
        backend.json("games/moneywheel/play", """{"Success": true, "Value": {"WinPosition": 0, "WinSum": 0, "AccountId": 1, "BalanceNew": 148.5}}""")
        open()

        // An empty sum is sent up and expected to become the least bet from the limits.
        bet("")
        backend.idleUntil { backend.server.posted("/games/moneywheel/play").isNotEmpty() }
        spun()

        assertTrue(backend.server.posted("/games/moneywheel/play").single().contains("\"BetSum\":2.0"))
        assertEquals("No win this time", text(R.id.statusText))
        assertEquals("Balance: 148.50 $", text(R.id.gameBalance))

        // The new-bet button resets the screen to its start state.
        game.findViewById<Button>(R.id.newBet).performClick()
        // Runs pending work with no condition, so the visibility checks below see the settled
        // screen.
        backend.idleUntil()
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.welcomeText).visibility)
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.casinoBetView).visibility)
        assertEquals(View.GONE, game.findViewById<View>(R.id.resultInfo).visibility)
    }
}
