/*
 * Robolectric tests that put the feed host fragment on the main screen through the app router,
 * starting on its sports state, and follow its lists. Answers for countries, sports and champs are
 * registered before open(), since the first load reads them. The texts helper reads titles from
 * whichever list id it is given, so one helper serves both the sports and champs lists while the
 * host swaps its children.
 */
package org.melvorix.feed.linelive.presentation.feeds

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.github.terrakok.cicerone.androidx.FragmentScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.linelive.presentation.feeds.screen.FeedsScreenFragmentDesignSystemOld
import org.melvorix.feed.presentation.linelive.models.ScreenState
import org.melvorix.uikit.components.toolbar.Toolbar
import org.robolectric.RobolectricTestRunner

/**
 * The newer feed's host opened on the main screen by its own create, as its callers would (nothing
 * in the program opens it yet): its lists step from the sports to their champs and back, the sports shown again.
 */
@RunWith(RobolectricTestRunner::class)
class FeedsScreenFragmentDesignSystemOldTest {

    @get:Rule
    val backend = StubBackend()

    private val app get() = backend.context as App
    private lateinit var screen: AppActivity

    @Test
    fun theHostShowsTheFeedsSports() {
        sports()
        open()
        // Loading is asynchronous, so this waits until both sport names are bound.
        backend.idleUntil { texts(R.id.recyclerSports).size == 2 }

        assertEquals(listOf("Football", "Tennis"), texts(R.id.recyclerSports))
    }

    @Test
    fun chosenSportsOpenTheirChampsUnderTheCountry() {
        sports()
        backend.json(
            "LiveFeed/GetChampsZip",
            """{"Success": true, "Value": [{"id": 11, "name": "Premier League", "count": 5, "sportId": 1}]}""",
        )
        open()
        backend.idleUntil { texts(R.id.recyclerSports).size == 2 }
        // Marks every sport checkbox, so both Football and Tennis are chosen.
        views(screen.findViewById(R.id.recyclerSports)).filterIsInstance<CheckBox>().forEach { it.performClick() }
        backend.idleUntil()
        // single() expects exactly one button in the bottom bar, the confirm.
        views(screen.findViewById(R.id.bottomBar)).filterIsInstance<Button>().single().performClick()
        // While the host swaps lists the recycler may be absent, so the null-safe lookup keeps
        // waiting until the champs list holds exactly Premier League.
        backend.idleUntil { screen.findViewById<View>(R.id.recycler)?.let { texts(R.id.recycler) } == listOf("Premier League") }

        assertEquals(listOf("Premier League"), texts(R.id.recycler))
        // The toolbar shows the name of the only country answered, Russia.
        assertEquals("Russia", screen.findViewById<Toolbar>(R.id.toolbar).title)

        // Going back has to bring the sports list back, checked by waiting below.
        screen.onBackPressedDispatcher.onBackPressed()
        // As above, the sports list may not exist yet, and a missing list compares as null, not 2.
        backend.idleUntil { screen.findViewById<View>(R.id.recyclerSports)?.let { texts(R.id.recyclerSports) }?.size == 2 }
        assertEquals(listOf("Football", "Tennis"), texts(R.id.recyclerSports))
    }

    private fun sports() {
        // One country, Russia with count 3, and two sports, Football with id 1 and Tennis with id
        // 4.
        backend.json("LiveFeed/GetCountriesZip", """{"Success": true, "Value": [{"id": 1, "name": "Russia", "count": 3}]}""")
        backend.json(
            "LiveFeed/GetSportsZip",
            """{"Success": true, "Value": [{"id": 1, "name": "Football", "count": 2}, {"id": 4, "name": "Tennis", "count": 1}]}""",
        )
    }

    private fun open() {
        screen = launchMainScreen(backend).get()
        app.router.navigateTo(FragmentScreen {
            FeedsScreenFragmentDesignSystemOld.create(LineLiveScreenType.LIVE_GROUP, ScreenState.SPORTS, emptySet(), false)
        })
        backend.idleUntil()
    }

    /**
     * Matches both sportName and titleView ids, so the sports list and the champs list are read
     * alike.
     */
    private fun texts(listId: Int) = views(screen.findViewById(listId))
        .filter { it.id == R.id.sportName || it.id == R.id.titleView }.map { (it as TextView).text.toString() }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
