package org.melvorix.sportgame.impl.presentation

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.sportgame.impl.presentation.screen.GameScreenFragment
import org.melvorix.starter.presentation.starter.StarterActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The game screen as the start opens it for a game's push: the main screen, handed the game, opens it. */
@RunWith(RobolectricTestRunner::class)
class GameScreenFragmentTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun theScreenShowsTheGamesTeams() {
        backend.json("LiveFeed/GetGameZip", """{"Success": true, "Error": "", "Value":
            {"id": 501, "sportId": 1, "champName": "Premier League", "teamOne": "North FC", "teamTwo": "South United",
             "teamOneId": 11, "teamTwoId": 12, "score": "1:0", "timeStart": 1797000000, "live": true, "subGames": []}}""")
        val app = backend.context as App
        val start = Intent(app, StarterActivity::class.java).putExtra("selected_game_id", 501L).putExtra("is_live", true)
        Robolectric.buildActivity(StarterActivity::class.java, start).setup()
        backend.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(AppActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        backend.idleUntil { texts(screen.window.decorView).containsAll(listOf("North FC", "South United")) }
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragment_frame) is GameScreenFragment)
        assertTrue(texts(screen.window.decorView).containsAll(listOf("North FC", "South United")))
    }

    private fun texts(view: View): List<String> = ((view as? TextView)?.let { listOf(it.text.toString()) } ?: emptyList()) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } } ?: emptyList())
}
