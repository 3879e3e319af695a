package com.melvorix.onexgames.navigation

import android.app.Activity
import android.content.Intent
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/** An activity game picked in the games section starts in its own activity; what it returns decides where the user goes. */
@RunWith(RobolectricTestRunner::class)
class GamesNavigationFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private lateinit var main: AppCompatActivity
    private val frame = org.melvorix.client.R.id.fragment_frame
    private fun shown() = main.supportFragmentManager.findFragmentById(frame)

    @Before
    fun signIn() {
        UserPreferences(backend.context).saveUser("token-1", 42L)
        backend.json("games/list", """[{"gameId":90,"gameName":"Nerves of Steal","imageUrl":"nos.png","web":false}]""")
        backend.json("games/favorites", """[{"gameId":90}]""")
    }

    /** Clicks the game among the favourites and returns the game's start. */
    private fun clickTheGame(): ShadowActivity.IntentForResult {
        main = clickFavouriteGame(backend)
        backend.idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        return shadowOf(main).nextStartedActivityForResult
    }

    @Test
    fun theGameStartsInItsActivityAndItsEndLeavesTheNavigation() {
        val started = clickTheGame()
        assertTrue(shown() is GamesNavigationFragment)
        assertEquals(NervesOfStealActivity::class.java.name, started.intent.component?.className)
        assertEquals("Nerves of Steal", started.intent.getStringExtra("game_name"))

        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null)
        backend.idleUntil { shown() is OneXGamesFragment }
        assertTrue(shown() is OneXGamesFragment)
    }

    @Test
    fun aGameThatAsksToPayInOpensThePaymentOverTheMainScreen() {
        val started = clickTheGame()

        shadowOf(main).receiveResult(started.intent, DEPOSIT, null)
        backend.idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val payment = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, payment.action)
        assertTrue(payment.dataString, payment.dataString!!.endsWith("office/pay-in"))
        assertEquals(listOf("MainScreen"), main.supportFragmentManager.fragments.map { it.tag })
    }

    private companion object {
        /** What a game returns when the user asks to pay in (NewBaseGameWithBonusActivity.openPaymentScreen). */
        const val DEPOSIT = 10001
    }
}
