/*
 * Opens the game screen the way a game's push opens it and checks the screen against feed and
 * statistic responses served by the stub backend. Each test waits with backend.idleUntil for the
 * expected text or view. Visible content is read through texts, which walks the whole view tree.
 * Behaviour on later info cards is checked by scrolling the cards list to a position before
 * looking for that card's content.
 */
package org.melvorix.sportgame.impl.presentation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.client1.openGameFromPush
import org.melvorix.sportgame.impl.presentation.screen.GameScreenFragment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The game screen as the start opens it for a game's push (the main screen, handed the game, opens it), and its info cards. */
@RunWith(RobolectricTestRunner::class)
class GameScreenFragmentTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun theScreenShowsTheGamesTeams() {
        serveLiveGame(501)
        val screen = openGame(501L, live = true)

        // Waiting for the names first lets the feed response arrive before the fragment and its
        // content are checked.
        backend.idleUntil { texts(screen.window.decorView).containsAll(listOf("North FC", "South United")) }
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragment_frame) is GameScreenFragment)
        assertTrue(texts(screen.window.decorView).containsAll(listOf("North FC", "South United")))
    }

    @Test
    fun aLineGameCountsDownToItsStartAndShowsItsStatisticOnTheNextCard() {
        // A line game with no subgames, whose main card is expected to show a countdown that
        // begins with "Starts in ".
        backend.json("LineFeed/GetGameZip", """{"Success": true, "Error": "", "Value":
            {"id": 502, "sportId": 1, "champName": "Premier League", "teamOne": "North FC", "teamTwo": "South United",
             "teamOneId": 11, "teamTwoId": 12, "score": "", "timeStart": 4102444800, "live": false, "subGames": []}}""")
        backend.json("statisticGame/ShortStatistic", """[{"Title": "Head-to-head wins", "One": 3, "Two": 1}]""")
        val screen = openGame(502L, live = false)

        backend.idleUntil { texts(screen.window.decorView).contains("North FC") }
        val shown = texts(screen.window.decorView)
        assertTrue(shown.containsAll(listOf("North FC", "South United")))
        assertTrue(shown.any { it.startsWith("Starts in ") })
        // texts also reads views that are not visible, so this holds only because the statistic
        // card at position 1 has not been bound yet.
        assertFalse(shown.contains("Head-to-head wins"))

        // Scrolling to position 1 binds the second card, which is where the short statistic is
        // shown.
        screen.findViewById<RecyclerView>(R.id.rvMatchInfoCards).scrollToPosition(1)
        backend.idleUntil { texts(screen.window.decorView).contains("Head-to-head wins") }
        assertTrue(texts(screen.window.decorView).containsAll(listOf("Head-to-head wins", "3", "1")))
    }

    @Test
    fun aLineGameTheServerRefusesAsFinishedShowsTheRelatedGames() {
        // A refused line game has no main card, and the screen is expected to turn to the related
        // games list.
        backend.json("LineFeed/GetGameZip", """{"Success": false, "Error": "The game is over", "ErrorCode": 8, "Value": null}""")
        val screen = openGame(505L, live = false)

        backend.idleUntil { screen.findViewById<View>(R.id.rvRelatedGames) != null }
        backend.time.triggerActions()
        // No related games are served in this test, so these teams come from the stub backend's
        // own responses.
        backend.idleUntil { texts(screen.window.decorView).contains("East Rovers") }
        assertTrue(screen.findViewById<View>(R.id.rvRelatedGames).isShown)
        assertTrue(texts(screen.window.decorView).containsAll(listOf("East Rovers", "West Athletic")))
    }

    @Test
    fun aTapOnATeamsMarkMakesItAFavouriteAndASecondTapDropsIt() {
        serveLiveGame(503)
        val screen = openGame(503L, live = true)
        backend.idleUntil { texts(screen.window.decorView).contains("North FC") }
        // Reads which drawable resource the first team's mark was created from, so the favourite
        // state is checked by resource id.
        fun mark() = shadowOf(screen.findViewById<ImageView>(R.id.ivFirstTeamFavorite).drawable).createdFromResId
        assertEquals(R.drawable.ic_favorite_inactive_dialog_new, mark())

        screen.findViewById<View>(R.id.ivFirstTeamFavorite).performClick()
        backend.idleUntil { mark() == R.drawable.ic_favorite_active_dialog_new }
        assertEquals(R.drawable.ic_favorite_active_dialog_new, mark())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The second tap sets the mark back to inactive, so the favourite is dropped.
        screen.findViewById<View>(R.id.ivFirstTeamFavorite).performClick()
        backend.idleUntil { mark() == R.drawable.ic_favorite_inactive_dialog_new }
        assertEquals(R.drawable.ic_favorite_inactive_dialog_new, mark())
    }

    @Test
    fun theStadiumTheReviewAndASyntheticGamesCardFollowTheMainCard() {
        // Sport 235 with a stadium, a review and a dice response gives four cards: main, stadium,
        // review and dice.
        backend.json("LiveFeed/GetGameZip", """{"Success": true, "Error": "", "Value":
            {"id": 504, "sportId": 235, "champName": "Dice League", "teamOne": "North FC", "teamTwo": "South United",
             "teamOneId": 11, "teamTwoId": 12, "score": "8:6", "timeStart": 1797000000, "live": true, "subGames": []}}""")
        backend.json("statisticGame/StadiumInfo", """{"Images": ["north-arena.png"]}""")
        backend.json("statisticGame/GameReview", """[{"Time": 12, "Player": "J. North", "Type": 1, "Team": 1}]""")
        backend.json("statisticGame/MiniGame/Dice", """{"one": ["6", "2"], "two": ["3", "3"]}""")
        val screen = openGame(504L, live = true)
        val cards = screen.findViewById<RecyclerView>(R.id.rvMatchInfoCards)
        // All four cards have to be in the adapter before scrolling, or the scroll positions would
        // reach the wrong cards.
        backend.idleUntil { cards.adapter?.itemCount == 4 }
        assertEquals(4, cards.adapter?.itemCount)

        cards.scrollToPosition(1)
        backend.idleUntil { screen.findViewById<View>(R.id.ivImage1) != null }
        assertTrue(screen.findViewById<View>(R.id.ivImage1).isShown)
        cards.scrollToPosition(2)
        backend.idleUntil { texts(screen.window.decorView).contains("J. North") }
        assertTrue(texts(screen.window.decorView).containsAll(listOf("12'", "J. North")))
        cards.scrollToPosition(3)
        backend.idleUntil { texts(screen.window.decorView).contains("Dice League") }
        val dice = screen.findViewById<TextView>(R.id.tvPlayerOneTotalScoreValue)
        // The dice card's first total, 8, equals 6 + 2 from player one's dice response.
        assertEquals("8", dice.text.toString())
        assertTrue(texts(screen.window.decorView).containsAll(listOf("North FC", "South United", "6", "2", "6")))
    }

    private fun serveLiveGame(gameId: Long) = backend.json("LiveFeed/GetGameZip", """{"Success": true, "Error": "", "Value":
        {"id": $gameId, "sportId": 1, "champName": "Premier League", "teamOne": "North FC", "teamTwo": "South United",
         "teamOneId": 11, "teamTwoId": 12, "score": "1:0", "timeStart": 1797000000, "live": true, "subGames": []}}""")

    private fun openGame(gameId: Long, live: Boolean): AppActivity = openGameFromPush(backend, gameId, live).get()

    /**
     * Collects the text of every TextView, depth first and in child order. Views are included
     * whether or not they are visible.
     */
    private fun texts(view: View): List<String> = ((view as? TextView)?.let { listOf(it.text.toString()) } ?: emptyList()) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } } ?: emptyList())
}
