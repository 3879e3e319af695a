/*
 * Plays the gifts game on SantaFragment under Robolectric. StubBackend answers the info, purchase
 * and play requests and records the posted bodies. The first test follows the order the screen
 * needs. The info answer shows points and no games, so play is disabled. Buying games changes the
 * account balance and the games count. Play then lets one card be picked, and the other cards turn
 * over on animations, for which the main looper's clock is advanced. The second test makes the
 * info request fail and checks that the screen is closed before any purchase request is made.
 */
package com.melvorix.onexgames.santa

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.onexgames.features.santa.SantaFragment
import com.melvorix.onexuser.data.user.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The gifts game from its screen: games paid for from the account and its new balance, a card picked, the others turned and the points won. */
@RunWith(RobolectricTestRunner::class)
class SantaFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private lateinit var game: View
    private fun text(id: Int) = game.findViewById<TextView>(id).text.toString()

    @Before
    fun signIn() {
        UserPreferences(backend.context).saveUser("session", 5L)
        // The shown balance starts from this account's 150.5, and its id 1 is the AccountId the
        // later requests must carry.
        backend.json(
            "user/balances",
            """[{"id": 1, "money": 150.5, "currencyId": 1, "currencySymbol": "$", "currencyIsoCode": "USD", "name": "Main"}]""",
        )
    }

    private fun open() {
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(FragmentScreen { SantaFragment.newInstance("Gifts", LuckyWheelBonus()) })
        backend.idleUntil { screen.supportFragmentManager.fragments.any { it is SantaFragment && it.view != null } }
        game = screen.supportFragmentManager.fragments.filterIsInstance<SantaFragment>().single().requireView()
    }

    @Test
    fun gamesBoughtFromTheAccountArePlayedForPoints() {
        // Zero available games, so the play button starts disabled.
        backend.json("games/santa/info", """{"Success": true, "Value": {"AvailableGames": 0, "CurrentBalance": 10}}""")
        // AccountBalance 120.5 replaces the shown balance, and AvailableGames 3 becomes the games
        // count.
        backend.json("games/santa/available", """{"Success": true, "Value": {"AvailableGames": 3, "CurrentBalance": 10, "AccountBalance": 120.5}}""")
        // TopPosition 1 is the top card the test picks; the other cards' turned faces are read
        // after the flips.
        backend.json("games/santa/play", """{"Success": true, "Value": {"AvailableGames": 2, "CurrentBalance": 60,
            "Cards": {"TopPosition": 1, "BottomPosition": 2, "TopCards": ["0", "5", "1"], "BottomCards": ["3", "2", "5"]}}}""")
        open()
        // The balance and the points fill from separate requests, so the test waits for both
        // lines.
        backend.idleUntil { text(R.id.gameBalance).isNotEmpty() && text(R.id.pointsText).isNotEmpty() }
        assertEquals("Balance: 150.50 $", text(R.id.gameBalance))
        assertEquals("Points: 10", text(R.id.pointsText))
        assertFalse(game.findViewById<Button>(R.id.santaPlay).isEnabled)

        game.findViewById<Button>(R.id.santaBuy).performClick()
        // The wait runs on the new balance text, which can only appear after the purchase answer.
        backend.idleUntil { text(R.id.gameBalance) == "Balance: 120.50 $" }
        val bought = backend.server.posted("/games/santa/available").single()
        // The purchase body carries the balance's account id 1 and UserId 1001.
        assertTrue(bought, bought.contains("\"AccountId\":1") && bought.contains("\"UserId\":1001"))
        assertEquals("Games: 3", text(R.id.santaGamesCount))

        game.findViewById<Button>(R.id.santaPlay).performClick()
        backend.idleUntil()
        val topRow = game.findViewById<ViewGroup>(R.id.santaFieldTop)
        topRow.getChildAt(1).performClick()
        // A card's contentDescription stays null until the card is turned, so a value there shows
        // the play answer has reached the field.
        backend.idleUntil { topRow.getChildAt(1).contentDescription != null }

        val played = backend.server.posted("/games/santa/play").single()
        assertTrue(played, played.contains("\"Choice\":[1]") && played.contains("\"AccountId\":1"))
        assertEquals("SANTA", topRow.getChildAt(1).contentDescription)
        // Once a card is picked, the others can no longer be chosen.
        assertFalse(topRow.getChildAt(0).isEnabled)

        // The control panel shows only after the flips have ended; reading the other cards before
        // that could find them unturned.
        turned { game.findViewById<View>(R.id.controlView).visibility == View.VISIBLE }
        val bottomRow = game.findViewById<ViewGroup>(R.id.santaFieldBottom)
        val others = listOf(bottomRow.getChildAt(2), topRow.getChildAt(0), topRow.getChildAt(2))
        assertEquals(listOf("SANTA", "GRINCH", "ELF"), others.map { it.contentDescription })
        // Points and games take the play answer's CurrentBalance 60 and AvailableGames 2.
        assertEquals("Points: 60", text(R.id.pointsText))
        assertEquals("Games: 2", text(R.id.santaGamesCount))
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.santaInfoView).visibility)
    }

    /** The cards turn on their flip animations, which run as the clock moves on. */
    private fun turned(done: () -> Boolean) {
        // 50 steps of 200 ms, ten simulated seconds. It ends early once done holds, and ends
        // without failing if done never holds.
        repeat(50) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            backend.idleUntil()
        }
    }

    @Test
    fun theGameIsLeftWhenItsInfoCannotBeHad() {
        backend.json("games/santa/info", """{"Success": false, "Error": "Not available"}""")
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(FragmentScreen { SantaFragment.newInstance("Gifts", LuckyWheelBonus()) })
        // Waiting for the info request first proves the fragment started; without it, the none
        // check below could pass before navigation had added the fragment at all.
        backend.idleUntil { backend.server.posted("/games/santa/info").isNotEmpty() }

        backend.idleUntil { screen.supportFragmentManager.fragments.none { it is SantaFragment } }
        assertTrue(screen.supportFragmentManager.fragments.none { it is SantaFragment })
        // No purchase is attempted once the info request has failed.
        assertTrue(backend.server.posted("/games/santa/available").isEmpty())
    }
}
