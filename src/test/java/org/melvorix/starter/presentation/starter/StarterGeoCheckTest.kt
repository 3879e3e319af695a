/*
 * Exercises the start's geo-block decision through StubBackend answers for geo/block and geo/ip,
 * and through stored user and geo preferences. Each test ends either on the main screen or in
 * assertBlocked. assertBlocked waits for a GeoBlockedDialog while moving the stub clock past the
 * retries of failing requests. The starter controller is kept in a lateinit field so that the
 * @After step can release the block through BlockingHelper, and the step is skipped when no
 * activity was started.
 */
package org.melvorix.starter.presentation.starter

import android.app.Application
import android.view.View
import blocking.BlockingHelper
import com.melvorix.blocking.GeoBlockedDialog
import com.melvorix.blocking.R
import com.melvorix.onexuser.data.user.UserPreferences
import com.melvorix.onexuser.domain.entity.CheckBlock
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import providers.GeoPreferences

/** How the start decides on the geo block: StarterPresenter.startGeoCheck and handleGeoState. */
@RunWith(RobolectricTestRunner::class)
class StarterGeoCheckTest {

    @get:Rule
    val backend = StubBackend()

    private lateinit var starter: ActivityController<StarterActivity>

    private val app get() = shadowOf(backend.context as Application)

    /** The block outlives the activity (it is the process's), so no test may leave one behind. */
    @After
    fun liftBlock() {
        if (::starter.isInitialized) BlockingHelper(starter.get()).release()
    }

    @Test
    fun refBlockHoldsEvenForSignedInUserAndOffersNoWayOut() {
        // A signed-in user overrides the location and country checks in the next test, but not a
        // ref block.
        UserPreferences(backend.context).saveUser("token", 7L)
        backend.json("geo/block", """{"refAllowed": false, "locationAllowed": true, "blockedCountries": []}""")

        val screen = assertBlocked()

        // The screen hides its auth button, so signing in offers no way past this block.
        assertEquals(View.GONE, screen.requireView().findViewById<View>(R.id.auth_button).visibility)
        // The ref block is decided without asking for a location permission.
        assertNull(shadowOf(starter.get()).lastRequestedPermission)
    }

    @Test
    fun signedInUserIsBlockedNeitherByLocationNorByCountryList() {
        UserPreferences(backend.context).saveUser("token", 7L)
        backend.json("geo/block", """{"refAllowed": true, "locationAllowed": false, "blockedCountries": ["DE"]}""")
        // DE is on the blocked list and location is refused, yet the saved user still gets the
        // main screen.
        backend.json("geo/ip", """{"countryCode": "DE"}""")

        start()
        backend.idleUntil { app.peekNextStartedActivity() != null }

        assertEquals(AppActivity::class.java.name, app.nextStartedActivity?.component?.className)
        assertNull(blockScreen())
    }

    @Test
    fun countryFromGeoIpOnBlockedListIsBlocked() {
        backend.json("geo/block", """{"refAllowed": true, "locationAllowed": true, "blockedCountries": ["DE"]}""")
        backend.json("geo/ip", """{"countryCode": "DE"}""")

        assertBlocked()
    }

    @Test
    fun failedGeoIpFallsBackToLastKnownCountry() {
        GeoPreferences(backend.context).countryCode = "DE"
        backend.json("geo/block", """{"refAllowed": true, "locationAllowed": true, "blockedCountries": ["DE"]}""")
        // An array where an object is expected makes the geo-IP answer unusable, so the stored DE
        // is checked instead.
        backend.json("geo/ip", "[]")

        assertBlocked()
    }

    @Test
    fun failedBlockCheckFallsBackToLastVerdict() {
        // The stored verdict refuses location, and with the block request failing that verdict
        // alone blocks the start.
        GeoPreferences(backend.context).saveBlockInfo(CheckBlock(refAllowed = true, locationAllowed = false), emptySet())
        backend.json("geo/block", "[]")

        assertBlocked()
    }

    private fun start() {
        starter = Robolectric.buildActivity(StarterActivity::class.java).setup()
    }

    /** Starts, lets the retries of failing requests run out, and returns the blocking screen. */
    private fun assertBlocked(): GeoBlockedDialog {
        start()
        // Each round waits for the dialog, then moves the stub clock one minute so that a pending
        // retry fires; with RETRY_MINUTES at 2 the clock moves two minutes in total.
        repeat(RETRY_MINUTES) {
            backend.idleUntil { blockScreen()?.view != null }
            backend.time.advanceTimeBy(1, TimeUnit.MINUTES)
        }
        backend.idleUntil { blockScreen()?.view != null }
        val screen = blockScreen()
        assertNotNull(screen)
        // Drains every queued start, so a block shown on top of an already opened main screen
        // still fails.
        assertFalse(generateSequence { app.nextStartedActivity }.any { it.component?.className == AppActivity::class.java.name })
        return screen!!
    }

    private fun blockScreen(): GeoBlockedDialog? =
        starter.get().supportFragmentManager.fragments.filterIsInstance<GeoBlockedDialog>().firstOrNull()

    private companion object {
        // Minutes of stub time that assertBlocked lets pass.
        const val RETRY_MINUTES = 2
    }
}
