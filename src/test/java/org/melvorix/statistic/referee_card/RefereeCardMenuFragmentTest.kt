/*
 * Checks the referee card screen end to end under Robolectric. The StubBackend rule answers the
 * card request with the JSON registered below, and the main screen is launched.
 * RefereeCardMenuFragment is then pushed onto the App's router. The test waits for the name text
 * to fill in, then reads every field and the menu rows straight from the activity's views.
 */
package org.melvorix.statistic.referee_card

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.melvorix.statistic.referee_card.presentation.fragment.RefereeCardMenuFragment
import org.robolectric.RobolectricTestRunner

/**
 * The referee card, opened through its own newInstance on the app's router: nothing in this
 * checkout opens it (its opener, the referees list screen, is not in it).
 */
@RunWith(RobolectricTestRunner::class)
class RefereeCardMenuFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Cast on each read, because the backend's context is expected to be the App that owns the
     * router used below.
     */
    private val app get() = backend.context as App

    @Test
    fun theCardShowsTheRefereeAndTheSectionsThisAppHas() {
        backend.json(
            "statisticGame/v1/referee/card",
            """{"Success": true, "Value": {"name": "Anna Berg", "image": "", "countryName": "Sweden",
               "countryCode": "", "age": 41, "birthDate": 0, "type": "Main referee",
               "menu": [{"type": 27, "title": "Tournaments"}, {"type": 99, "title": "Fines"},
                        {"type": 28, "title": "Teams"}]}}"""
        )
        val activity = launchMainScreen(backend).get()
        app.router.navigateTo(FragmentScreen { RefereeCardMenuFragment.newInstance("r7", 1L, 501L) })
        // The name text stays empty until the card response has been parsed and bound, so waiting
        // on it puts every assert after the load.
        backend.idleUntil { activity.text(R.id.tvRefereeName).isNotEmpty() }

        assertEquals("Anna Berg", activity.text(R.id.tvRefereeName))
        assertEquals("Age: 41", activity.text(R.id.tvRefereeAge))
        assertEquals("Main referee", activity.text(R.id.tvRefereeType))
        assertEquals("Sweden", activity.text(R.id.tvCountryName))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ivCountryIcon).visibility)
        val menu = activity.findViewById<RecyclerView>(R.id.rvMenu)
        // Reads only the rows the RecyclerView has laid out as children, so this relies on every
        // menu row fitting on screen. Each row's title view holds the entry title.
        val rows = (0 until menu.childCount).map { (menu.getChildAt(it).findViewById<TextView>(R.id.title)).text.toString() }
        // Three entries came back but two are expected. The entry of type 99 must be dropped,
        // while 27 and 28 keep their response order.
        assertEquals(listOf("Tournaments", "Teams"), rows)
    }

    /**
     * A missing view or text gives an empty string instead of null. This lets the wait condition
     * above call isNotEmpty before the fragment has inflated.
     */
    private fun AppActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString().orEmpty()
}
