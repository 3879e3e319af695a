/*
 * Drives the split champs screen under Robolectric against a StubBackend rule that serves canned
 * JSON by endpoint path and lets a test wait with idleUntil. Each test opens the fragment on the
 * main screen, then acts through the toolbar menu, the tab layout or the list rows. It asserts on
 * whichever child fragment is not hidden, found by the private extensions at the bottom. Every
 * action is followed by idleUntil so that loads, tab switches and navigation settle before the
 * next assertion reads the views.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.openOnMainScreen
import org.melvorix.client1.rows
import org.melvorix.feed.domain.linelive.models.GamesType
import org.melvorix.feed.linelive.presentation.champgamesscreen.ChampGamesLineLiveFragment
import org.melvorix.ui_common.viewcomponents.views.search.SearchMaterialViewNew
import org.robolectric.RobolectricTestRunner

/**
 * The split feed: a live and a line tab, each listing its feed's champs, with the stream toggle on
 * live only and a multiselect that both tabs' lists follow.
 */
@RunWith(RobolectricTestRunner::class)
class SplitLineLiveFragmentTest {

    /**
     * A fresh stub backend for each test; each test registers its responses before it opens the
     * screen that requests them.
     */
    @get:Rule
    val backend = StubBackend()

    @Test
    fun eachTabListsItsFeedsChampsAndAChampOpensItsGames() {
        // Both feeds are stubbed with different names, so a title proves which endpoint a tab
        // read: Live Cup can only come from the live feed and Line Cup only from the line feed.
        backend.json("LiveFeed/GetChampsZip", """{"Success": true, "Value": [{"id": 7, "name": "Live Cup", "count": 1, "sportId": 1}]}""")
        backend.json("LineFeed/GetChampsZip", """{"Success": true, "Value": [{"id": 8, "name": "Line Cup", "count": 3, "sportId": 1}]}""")
        // The live tab is the one first shown, as the first titles assertion expects.
        val split = backend.openOnMainScreen { SplitLineLiveFragment.newInstance(true, GamesType.Feed, 0) }
        // The stream item is looked up once and kept, so its visibility is read again after the
        // tab switch and must follow the tab now in view.
        val stream = split.requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.stream)

        assertEquals(listOf("Live Cup"), split.titles())
        assertTrue(stream.isVisible)
        // The toggle is checked through the app's shared filter interactor rather than the menu
        // item, so the stream action has to write into that shared state.
        split.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.stream, 0)
        backend.idleUntil()
        assertTrue((backend.context as App).dependencies.feedsFilterInteractor().isStreamEnabled())

        // Index 1 is the line tab; getTabAt returns null past the last tab, hence the !!.
        split.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        backend.idleUntil()
        assertEquals(listOf("Line Cup"), split.titles())
        assertFalse(stream.isVisible)

        // single() fails unless the line tab lists exactly one champ; clicking it must put
        // ChampGamesLineLiveFragment last in the activity's fragment list.
        split.shownList().rows().single().performClick()
        backend.idleUntil()
        assertTrue(split.requireActivity().supportFragmentManager.fragments.last() is ChampGamesLineLiveFragment)
    }

    @Test
    fun withMultiselectOnATapMarksChampsAndThePanelCountsThemUntilCancelled() {
        // Two live champs give two rows to mark.
        backend.json("LiveFeed/GetChampsZip", """{"Success": true, "Value": [{"id": 7, "name": "Live Cup", "count": 1}, {"id": 9, "name": "Night Cup", "count": 2}]}""")
        val split = backend.openOnMainScreen { SplitLineLiveFragment.newInstance(true, GamesType.Feed, 0) }
        // The cancel button is fetched before multiselect is switched on, so the same view is then
        // seen shown and later hidden.
        val panel = split.shownChamps().findViewById<Button>(R.id.btnCancel)

        // With multiselect on, the row clicks below mark champs instead of opening their games,
        // which the check that SplitLineLiveFragment stays last confirms.
        split.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.multiselect, 0)
        backend.idleUntil()
        split.shownList().rows().forEach { it.performClick() }
        backend.idleUntil()

        assertTrue(panel.isShown)
        // The panel names the two tapped rows against the figure 10 it shows.
        assertEquals("Chosen 2 of 10", panel.text.toString())
        assertTrue(split.requireActivity().supportFragmentManager.fragments.last() is SplitLineLiveFragment)
        // Cancelling hides the panel and unchecks both boxes while the list stays in place.
        panel.performClick()
        backend.idleUntil()
        assertFalse(panel.isShown)
        assertEquals(listOf(false, false), split.boxes().map { it.isChecked })

        // A second multiselect action turns the mode off, after which neither row shows its box.
        split.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.multiselect, 0)
        backend.idleUntil()
        assertEquals(listOf(false, false), split.boxes().map { it.isShown })
    }

    @Test
    fun theSearchKeepsTheChampsWhoseNameHoldsTheQuery() {
        backend.json("LiveFeed/GetChampsZip", """{"Success": true, "Value": [{"id": 7, "name": "Live Cup", "count": 1}, {"id": 9, "name": "Night Cup", "count": 2}]}""")
        val split = backend.openOnMainScreen { SplitLineLiveFragment.newInstance(true, GamesType.Feed, 0) }
        // The search item's action view is the custom search view, typed into directly below.
        val search = split.requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search)

        (search.actionView as SearchMaterialViewNew).setQuery("night", false)
        backend.idleUntil()

        // The query "night" is lowercase while the champ is "Night Cup", so the name match ignores
        // case; "Live Cup" holds no "night" and drops out.
        assertEquals(listOf("Night Cup"), split.titles())
    }

    /**
     * The tabs' child fragments are hidden rather than removed, so single { !isHidden } finds the
     * one in view and throws unless exactly one is visible.
     */
    private fun SplitLineLiveFragment.shownChamps(): View = childFragmentManager.fragments.single { !it.isHidden }.requireView()

    private fun SplitLineLiveFragment.shownList(): RecyclerView = shownChamps().findViewById(R.id.recyclerView)

    /**
     * Each row's multiSelectView is scanned child by child; single() fails unless it holds exactly
     * one CheckBox.
     */
    private fun SplitLineLiveFragment.boxes(): List<CheckBox> =
        shownList().rows().map { row -> (row.findViewById<ViewGroup>(R.id.multiSelectView)).let { box -> (0 until box.childCount).map(box::getChildAt) }.filterIsInstance<CheckBox>().single() }

    /**
     * Titles are read from each row's titleView in row order.
     */
    private fun SplitLineLiveFragment.titles() =
        shownList().rows().map { it.findViewById<TextView>(R.id.titleView).text.toString() }
}
