/*
 * Pushes GameAdvancedFragment through the app router with newInstance, using params for game 501.
 * It then reads it back from the activity's fragment frame. The test checks that the screen is
 * visible and that the injected viewModelFactory builds a GameAdvancedViewModel.
 */
package org.melvorix.sportgame.advanced

import androidx.lifecycle.SavedStateHandle
import com.github.terrakok.cicerone.androidx.FragmentScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.sportgame.advanced.api.SportGameAdvancedScreenParams
import org.melvorix.sportgame.advanced.impl.GameAdvancedFragment
import org.melvorix.sportgame.advanced.impl.GameAdvancedViewModel
import org.robolectric.RobolectricTestRunner

/** The advanced game screen, which nothing in the checkout opens, opened by its own newInstance. */
@RunWith(RobolectricTestRunner::class)
class GameAdvancedFragmentTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun theScreenIsShownAndItsComponentInjectsItsViewModelFactory() {
        val activity = launchMainScreen(backend).get()
        (backend.context as App).router.navigateTo(FragmentScreen { GameAdvancedFragment.newInstance(SportGameAdvancedScreenParams(501L)) })
        backend.idleUntil()

        // The cast throws if some other fragment is in the frame the router fills.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_frame) as GameAdvancedFragment
        assertTrue(fragment.isVisible)
        // The factory gets a fresh empty SavedStateHandle; the assertion checks only the class of
        // what it builds.
        assertEquals(GameAdvancedViewModel::class.java, fragment.viewModelFactory.create(SavedStateHandle()).javaClass)
    }
}
