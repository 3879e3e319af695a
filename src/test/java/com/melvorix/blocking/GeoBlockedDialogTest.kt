/*
 * Robolectric tests of the geo-block flow when StarterActivity starts. The geo/block stub decides
 * whether GeoBlockedDialog appears in the activity's fragments; the tests then check its texts,
 * the location-search progress sheet, the auth button and whether AppActivity was started. The
 * CountryGeocoder shadow fixes the country for any location, and the LocationManager shadow
 * delivers a location to trigger the search result. Blocking state outlives the activity, so
 * @After releases it through BlockingHelper whenever a test started the starter.
 */
package com.melvorix.blocking

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import blocking.BlockingHelper
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.starter.presentation.starter.StarterActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
class GeoBlockedDialogTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Assigned only in startUntilBlocked; liftBlock checks isInitialized for tests that fail
     * before starting it.
     */
    private lateinit var starter: ActivityController<StarterActivity>

    private val app get() = shadowOf(backend.context as Application)

    /** The block outlives the activity (it is the process's), so no test may leave one behind. */
    @After
    fun liftBlock() {
        if (::starter.isInitialized) BlockingHelper(starter.get()).release()
    }

    @Test
    fun signedOutUserInBlockedLocationGetsBlockingScreenInsteadOfMainScreen() {
        // The location is not allowed and the blocked-country list is empty; the expected result
        // is the block screen's title and no start of AppActivity.
        backend.json("geo/block", """{"refAllowed": true, "locationAllowed": false, "blockedCountries": []}""")

        val screen = startUntilBlocked()

        assertEquals(screen.getString(R.string.geo_blocking_text), screen.view<TextView>(R.id.title).text.toString())
        // startedActivities drains the recorded starts, so this checks every start made up to this
        // point.
        assertFalse(AppActivity::class.java.name in startedActivities())
    }

    @Test
    @Config(shadows = [CountryGeocoder::class])
    fun locationInAllowedCountryLiftsTheBlock() {
        val screen = startLocationSearch()

        // FR is not on the blocked list, so the dialog is gone, its view is null and AppActivity
        // has been started.
        findLocationIn("FR")

        assertNull(starter.get().blockScreen())
        assertNull(screen.view)
        assertTrue(AppActivity::class.java.name in startedActivities())
    }

    @Test
    @Config(shadows = [CountryGeocoder::class])
    fun locationInBlockedCountryEndsSearchAndOffersSignIn() {
        val screen = startLocationSearch()

        // DE equals BLOCKED, so the same dialog stays open, its progress sheet is dismissed and
        // signing in is offered.
        findLocationIn("DE")

        assertEquals(screen, starter.get().blockScreen())
        assertNull(screen.childFragmentManager.findFragmentByTag(ProgressGeoBottomSheetDialog.tag()))
        assertEquals(View.VISIBLE, screen.view<View>(R.id.auth_button).visibility)
    }

    /** A Russian-language build of partner 1 gets the final block: no location search, only signing in. */
    @Test
    @Config(qualifiers = "ru")
    fun signInFromFinalBlockClosesScreenAndLiftsTheBlock() {
        // The same stub as the first test, but under the "ru" qualifier no location permission is
        // requested and the auth button is shown at once.
        backend.json("geo/block", """{"refAllowed": true, "locationAllowed": false, "blockedCountries": []}""")
        val screen = startUntilBlocked()
        assertNull(shadowOf(starter.get()).lastRequestedPermission)
        assertEquals(View.VISIBLE, screen.view<View>(R.id.auth_button).visibility)

        screen.view<View>(R.id.auth_button).performClick()
        backend.idleUntil()
        // The auth click must start an activity with SHOW_AUTHORIZATION true. The starter then
        // receives a new, empty Intent, after which no block screen remains.
        assertTrue(app.nextStartedActivity.getBooleanExtra("SHOW_AUTHORIZATION", false))
        starter.newIntent(Intent())
        backend.idleUntil()

        assertNull(starter.get().blockScreen())
    }

    /**
     * setup() runs the activity to the resumed state. The wait ends once a GeoBlockedDialog exists
     * and has a view, and assertNotNull turns a missing dialog into a clear failure before the !!.
     */
    private fun startUntilBlocked(): GeoBlockedDialog {
        starter = Robolectric.buildActivity(StarterActivity::class.java).setup()
        backend.idleUntil { starter.get().blockScreen()?.view != null }
        val screen = starter.get().blockScreen()
        assertNotNull(screen)
        return screen!!
    }

    /** Blocked by the server for the location, with [BLOCKED] on the list; the screen looks for the device. */
    private fun startLocationSearch(): GeoBlockedDialog {
        backend.json("geo/block", """{"refAllowed": true, "locationAllowed": false, "blockedCountries": ["$BLOCKED"]}""")
        // Both location permissions are granted before start, so the screen begins searching: the
        // progress sheet is present and the auth button is GONE.
        app.grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val screen = startUntilBlocked()
        assertNotNull(screen.childFragmentManager.findFragmentByTag(ProgressGeoBottomSheetDialog.tag()))
        assertEquals(View.GONE, screen.view<View>(R.id.auth_button).visibility)
        return screen
    }

    private fun findLocationIn(countryCode: String) {
        // Set before the location is simulated, because the shadow geocoder reads it when called.
        CountryGeocoder.countryCode = countryCode
        val locationManager = backend.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The coordinates do not matter, since the shadow geocoder ignores them and answers with
        // countryCode.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.0
            longitude = 2.0
        })
        backend.idleUntil()
    }

    /**
     * Null when no GeoBlockedDialog is among the activity's fragments.
     */
    private fun StarterActivity.blockScreen(): GeoBlockedDialog? =
        supportFragmentManager.fragments.filterIsInstance<GeoBlockedDialog>().firstOrNull()

    private fun <V : View> GeoBlockedDialog.view(id: Int): V = requireView().findViewById(id)

    /**
     * generateSequence stops at the first null, draining the recorded starts; a second call sees
     * only later ones.
     */
    private fun startedActivities(): List<String?> =
        generateSequence { app.nextStartedActivity }.map { it.component?.className }.toList()

    /** The device's geocoder, placing every location in [countryCode]. */
    @Implements(Geocoder::class)
    class CountryGeocoder {
        // Ignores its arguments, including maxResults, and always returns one Address carrying the
        // current countryCode.
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.ROOT).apply { countryCode = Companion.countryCode })

        companion object {
            // Static state shared by all tests; each location test sets it before simulating a
            // location.
            var countryCode = ""
        }
    }

    private companion object {
        /**
         * The only country on the blocked list in startLocationSearch; findLocationIn("DE")
         * therefore keeps the block.
         */
        const val BLOCKED = "DE"
    }
}
