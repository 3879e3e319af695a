package org.melvorix.feed.linelive.presentation.feeds

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.github.terrakok.cicerone.androidx.FragmentScreen
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.linelive.presentation.feeds.child.sports.bycountries.SportsByCountryDesignSystemFragmentOld
import org.melvorix.feed.linelive.presentation.feeds.screen.FeedsSharedViewModel
import org.melvorix.feed.linelive.presentation.feeds.screen.FeedsSharedViewModel.ViewAction
import org.robolectric.RobolectricTestRunner

/**
 * "Bets on yours" opened on the main screen by its own newInstance, as the newer feed's host would
 * (the host is not in the program); what it asks the host to open goes to the shared view model.
 */
@RunWith(RobolectricTestRunner::class)
class SportsByCountryDesignSystemFragmentOldTest {

    @get:Rule
    val backend = StubBackend()

    private val app get() = backend.context as App
    private lateinit var screen: AppActivity

    @Test
    fun theFirstCountrysSportsShowAndTwoChosenOpenAsItsChamps() {
        backend.json(
            "LiveFeed/GetCountriesZip",
            """{"Success": true, "Value": [{"id": 1, "name": "Russia", "count": 3}, {"id": 225, "name": "Kenya", "count": 1}]}""",
        )
        backend.json(
            "LiveFeed/GetSportsZip",
            """{"Success": true, "Value": [{"id": 1, "name": "Football", "count": 2}, {"id": 4, "name": "Tennis", "count": 1}]}""",
        )
        open()
        assertEquals(listOf("Football", "Tennis"), texts(R.id.sportName))
        val countries = views(screen.findViewById(R.id.recyclerCountries)).filterIsInstance<TextView>()
        assertEquals(listOf("Russia", "Kenya"), countries.map { it.text.toString() })
        assertTrue(countries[0].isSelected)

        views(screen.findViewById(R.id.recyclerSports)).filterIsInstance<CheckBox>().forEach { it.performClick() }
        backend.idleUntil()
        assertTrue(screen.findViewById<View>(R.id.bottomBarGroup).isShown)
        val confirm = views(screen.findViewById(R.id.bottomBar)).filterIsInstance<Button>().single()
        assertEquals("Chosen: 2 of 10", confirm.text.toString())

        val actions = mutableListOf<ViewAction>()
        val shared = ViewModelProvider(screen)[FeedsSharedViewModel::class.java]
        screen.lifecycleScope.launch { shared.actionFlow.collect { actions += it } }
        confirm.performClick()
        backend.idleUntil()
        assertEquals(listOf(ViewAction.SetToolbarTitle("Russia"), ViewAction.ShowChampsTab(listOf(1L, 4L), setOf(1), false)), actions)
        assertFalse(screen.findViewById<View>(R.id.bottomBarGroup).isShown)
    }

    @Test
    fun aCountryWithoutSportsSaysThereAreNoEvents() {
        backend.json("LiveFeed/GetCountriesZip", """{"Success": true, "Value": [{"id": 225, "name": "Kenya", "count": 0}]}""")
        backend.json("LiveFeed/GetSportsZip", """{"Success": true, "Value": []}""")
        open()

        assertTrue(screen.findViewById<View>(R.id.lottieEmptyView).isShown)
        assertTrue("There are no events at the moment" in views(screen.findViewById(R.id.lottieEmptyView)).filterIsInstance<TextView>().map { it.text.toString() })
    }

    private fun open() {
        screen = launchMainScreen(backend).get()
        app.router.navigateTo(FragmentScreen { SportsByCountryDesignSystemFragmentOld.newInstance(LineLiveScreenType.LIVE_GROUP) })
        backend.idleUntil()
    }

    private fun texts(id: Int) = views(screen.findViewById(R.id.recyclerSports)).filter { it.id == id }.map { (it as TextView).text.toString() }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
