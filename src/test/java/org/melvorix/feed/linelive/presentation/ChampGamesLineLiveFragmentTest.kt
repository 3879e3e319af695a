/*
 * Opens ChampGamesLineLiveFragment on the main screen for champ 88 in the line group mode and
 * checks its title, the games' team names, the stream filter and the back arrow. open routes to
 * the fragment built by newInstance. teams walks the whole view tree to the games list and joins
 * each game row's two team names.
 */
package org.melvorix.feed.linelive.presentation

import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.github.terrakok.cicerone.androidx.FragmentScreen
import org.junit.Assert.assertEquals
import org.melvorix.client1.rows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.feed.domain.linelive.models.GamesType
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.linelive.presentation.champgamesscreen.ChampGamesLineLiveFragment
import org.melvorix.ui_common.resources.UiText
import org.robolectric.RobolectricTestRunner

/** A champ's games opened on the main screen by its own newInstance, as a champ is opened in the app. */
@RunWith(RobolectricTestRunner::class)
class ChampGamesLineLiveFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private val app get() = backend.context as App
    private lateinit var screen: AppActivity

    @Test
    fun champGamesShowUnderTheChampsTitleAndTheStreamFilterNarrowsThem() {
        // Both games are in champ 88, but only 501 has video, so the stream filter is expected to
        // leave only North FC - South United.
        backend.json(
            "LineFeed/GetGamesZip",
            """{"Success": true, "Value": [
              {"id": 501, "sportId": 1, "champId": 88, "champName": "Premier League", "teamOne": "North FC", "teamTwo": "South United", "hasVideo": true},
              {"id": 502, "sportId": 1, "champId": 88, "champName": "Premier League", "teamOne": "East Town", "teamTwo": "West City", "hasVideo": false}
            ]}""",
        )
        open()

        // In the line group mode, the title is expected to be the champ's name after "Line. ".
        assertEquals("Line. Premier League", screen.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(listOf("North FC - South United", "East Town - West City"), teams())

        // performIdentifierAction runs the menu item's handler as a tap on the stream item would.
        screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.stream, 0)
        backend.idleUntil()
        assertEquals(listOf("North FC - South United"), teams())
    }

    @Test
    fun backLeavesTheChampsGames() {
        open()
        // The first ImageButton in the toolbar's tree is taken as the back arrow, and after it
        // fragment_frame must hold some other fragment.
        views(screen.findViewById<Toolbar>(R.id.toolbar)).filterIsInstance<ImageButton>().first().performClick()
        backend.idleUntil()

        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragment_frame) !is ChampGamesLineLiveFragment)
    }

    private fun open() {
        screen = launchMainScreen(backend).get()
        app.router.navigateTo(FragmentScreen {
            // Champ ids are passed as an array, here only 88, and the title as a UiText.ByString.
            ChampGamesLineLiveFragment.newInstance(
                1, longArrayOf(88), LineLiveScreenType.LINE_GROUP, GamesType.Feed, UiText.ByString("Premier League"), false,
            )
        })
        backend.idleUntil()
    }

    /**
     * single fails the test unless exactly one RecyclerView has the id recycler. Only game_item
     * rows are kept, so rows of any other kind are not read as games.
     */
    private fun teams(): List<String> = views(screen.findViewById(R.id.container)).filterIsInstance<RecyclerView>().single { it.id == R.id.recycler }.rows()
        .filter { it.id == R.id.game_item }
        .map { row -> listOf(R.id.teamOne, R.id.teamTwo).joinToString(" - ") { row.findViewById<TextView>(it).text } }

    /**
     * Lists the view and all its descendants depth first, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
