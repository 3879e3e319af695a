package org.melvorix.sportgame.impl.presentation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.terrakok.cicerone.androidx.FragmentScreen
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.gamevideo.api.GameType
import org.melvorix.sportgame.impl.presentation.screen.GameScreenFragment
import org.robolectric.RobolectricTestRunner

/** The game screen opened on the main screen by its own newInstance (the start does not open it yet). */
@RunWith(RobolectricTestRunner::class)
class GameScreenFragmentTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun theScreenShowsTheGamesTeams() {
        backend.json("LiveFeed/GetGameZip", """{"Success": true, "Error": "", "Value":
            {"id": 501, "sportId": 1, "champName": "Premier League", "teamOne": "North FC", "teamTwo": "South United",
             "teamOneId": 11, "teamTwoId": 12, "score": "1:0", "timeStart": 1797000000, "live": true, "subGames": []}}""")
        val screen = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(FragmentScreen {
            GameScreenFragment.newInstance(true, 501L, 501L, 11L, 12L, GameType.NONE)
        })

        backend.idleUntil { texts(screen.window.decorView).containsAll(listOf("North FC", "South United")) }
        assertTrue(texts(screen.window.decorView).containsAll(listOf("North FC", "South United")))
    }

    private fun texts(view: View): List<String> = ((view as? TextView)?.let { listOf(it.text.toString()) } ?: emptyList()) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } } ?: emptyList())
}
