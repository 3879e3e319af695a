/*
 * Drives the SIP call screen and its service under Robolectric. The test SipManager comes from the
 * app's dependencies and records each registration and call, so the test can answer, fail or
 * inspect them. startScreen points the app at StubBackend, serves a config of two servers and two
 * languages and grants the permissions. Tapping the call button then registers a profile, and the
 * test reports success or failure through the recorded listener. Time moves on two clocks: idle
 * runs the main looper for a span and then the backend's queue, while backend.time is advanced
 * directly for the call timer and the language lock.
 */
package com.garretia.sip

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.net.sip.SipManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garretia.sip.presentation.SipCallActivity
import com.garretia.sip.presentation.SipLanguageDialog
import com.garretia.sip.services.SipCallService
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SipCallActivityTest {

    @get:Rule
    val backend = StubBackend()

    private val app get() = backend.context as App
    /**
     * Read anew on each use; registrations and calls are the recorded lists every test inspects.
     */
    private val sip: SipManager get() = app.dependencies.sipManager()

    @Test
    fun callRegistersOnTheFirstServerCallsTheLineOfTheChosenLanguageAndShowsItsDuration() {
        val screen = startCall()

        // One registration so far, on the first domain of CONFIG with its userName app.
        assertEquals(listOf("sip:app@sip1.example"), sip.registrations.map { it.profile.uriString })
        // Reporting success through the recorded listener is what lets the screen place the call;
        // 30 is the expiry argument.
        sip.registrations.single().listener.onRegistrationDone("sip:app@sip1.example", 30)
        idle(Duration.ofSeconds(1))

        sip.calls.single().answer()
        // 65 seconds on the backend clock must read 01:05, one minute and five seconds, two digits
        // each.
        backend.time.advanceTimeBy(65, TimeUnit.SECONDS)
        idle(Duration.ZERO)

        // The peer is English's URI on sip1, the domain registered on, not its sip2 one.
        assertEquals("sip:en@sip1.example", sip.calls.single().peerProfileUri)
        assertTrue(sip.calls.single().isAudioStarted)
        assertEquals("English", screen.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("01:05", screen.findViewById<TextView>(R.id.timeView).text.toString())
    }

    @Test
    fun timeOutMovesToTheNextServerAndAfterTheLastOneTheScreenIsIdleAgain() {
        val screen = startCall()

        // Two time-outs walk sip1 then sip2. After the last server the hint shows again, and a
        // fresh tap starts over at sip1, giving the three domains asserted below.
        failRegistration(TIME_OUT)
        failRegistration(TIME_OUT)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.hint).visibility)
        tapCall(screen)

        assertEquals(listOf("sip1.example", "sip2.example", "sip1.example"), sip.registrations.map { it.profile.sipDomain })
    }

    @Test
    fun otherFailuresAreRetriedFiveTimesOnTheSameServer() {
        val screen = startCall()

        // A first attempt plus five retries makes six registrations, all on sip1, after which the
        // screen is idle with its hint.
        repeat(6) { failRegistration(SERVER_ERROR) }

        assertEquals(List(6) { "sip1.example" }, sip.registrations.map { it.profile.sipDomain })
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.hint).visibility)
    }

    @Test
    fun muteDuringTheCallMutesIt() {
        val screen = startCall()
        sip.registrations.single().listener.onRegistrationDone("sip:app@sip1.example", 30)
        idle(Duration.ofSeconds(1))

        screen.findViewById<View>(R.id.micButton).findViewById<View>(R.id.btnRules).performClick()
        idle(Duration.ofSeconds(1))

        assertTrue(sip.calls.single().isMuted)
    }

    @Test
    fun languageChangesBlockTheChoiceForFiveMinutesThenThreeTimesLongerAfterAnotherChange() {
        val screen = startScreen()
        val lock = screen.findViewById<View>(R.id.lockImage)

        // Two changes in a row, then a tap on the choice, show the lock, which clears once five
        // minutes pass on the backend clock.
        chooseLanguage(screen, "Deutsch")
        chooseLanguage(screen, "English")
        screen.findViewById<View>(R.id.choice).performClick()
        idle(Duration.ZERO)
        assertEquals(View.VISIBLE, lock.visibility)

        backend.time.advanceTimeBy(5, TimeUnit.MINUTES)
        idle(Duration.ZERO)
        assertEquals(View.GONE, lock.visibility)

        // A further change after the lock ran out lasts three times as long: still shown at 14
        // minutes, gone at 15 (3 × 5).
        chooseLanguage(screen, "Deutsch")
        screen.findViewById<View>(R.id.choice).performClick()
        idle(Duration.ZERO)
        backend.time.advanceTimeBy(14, TimeUnit.MINUTES)
        idle(Duration.ZERO)
        assertEquals(View.VISIBLE, lock.visibility)
        backend.time.advanceTimeBy(1, TimeUnit.MINUTES)
        idle(Duration.ZERO)
        assertEquals(View.GONE, lock.visibility)
    }

    private fun chooseLanguage(screen: SipCallActivity, name: String) {
        screen.findViewById<View>(R.id.choice).performClick()
        idle(Duration.ZERO)
        // Found by the dialog class's simple name, the tag the screen must show it under.
        val dialog = screen.supportFragmentManager.findFragmentByTag(SipLanguageDialog::class.java.simpleName) as SipLanguageDialog
        val list = dialog.requireView() as RecyclerView
        // Measured and laid out by hand so the RecyclerView creates its rows; before that
        // childCount is 0.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.single { it.text == name }.performClick()
        idle(Duration.ZERO)
    }

    @Test
    fun serviceEndsTheCallWhenTheNetworkDrops() {
        startCall()
        sip.registrations.single().listener.onRegistrationDone("sip:app@sip1.example", 30)
        idle(Duration.ofSeconds(1))
        val call = sip.calls.single().apply { answer() }
        // Built from the start Intent the call queued, so this is the service whose self-stop is
        // checked.
        val service = Robolectric.buildService(SipCallService::class.java, shadowOf(app).nextStartedService).create().get()

        @Suppress("DEPRECATION")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle(Duration.ofSeconds(1))

        assertFalse(call.isInCall)
        assertTrue(call.isClosed)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    private fun failRegistration(code: Int) {
        // Fails the newest registration, the one still pending after each retry or move to the
        // next server.
        sip.registrations.last().listener.onRegistrationFailed("sip:app", code, "failed")
        idle(Duration.ofSeconds(1))
    }

    private fun startScreen(): SipCallActivity {
        // The base URL is set before the activity starts so the config request reaches the stub
        // server.
        app.dependencies.serviceModule().setBaseUrl(backend.server.url)
        backend.json("sip/config", CONFIG)
        shadowOf(app).grantPermissions(Manifest.permission.USE_SIP, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        // idleUntil after setup lets the config load finish before any tap.
        return Robolectric.buildActivity(SipCallActivity::class.java).setup().get().also { backend.idleUntil() }
    }

    private fun startCall(): SipCallActivity = startScreen().also(::tapCall)

    private fun tapCall(screen: SipCallActivity) {
        screen.findViewById<View>(R.id.endCallButton).findViewById<View>(R.id.btnRules).performClick()
        // 300 ms of looper time after the tap, the span the tests give the screen to start
        // registering.
        idle(Duration.ofMillis(300))
    }

    private fun idle(time: Duration) {
        // Main looper first for posted UI work and delays, then the backend's queue so replies
        // those steps asked for arrive.
        shadowOf(Looper.getMainLooper()).idleFor(time)
        backend.idleUntil()
    }

    private companion object {
        /**
         * Codes passed to onRegistrationFailed: per the tests, TIME_OUT moves to the next server
         * and SERVER_ERROR retries the same one.
         */
        const val TIME_OUT = -5
        const val SERVER_ERROR = -4
        /**
         * The domains give the order servers are tried in. Each language lists one peer URI per
         * domain, and the call uses the one on the registered domain.
         */
        const val CONFIG = """{
            "domains": ["sip1.example", "sip2.example"],
            "userName": "app",
            "languages": [
                {"id": 1, "name": "English", "peerUris": ["sip:en@sip1.example", "sip:en@sip2.example"]},
                {"id": 2, "name": "Deutsch", "peerUris": ["sip:de@sip1.example", "sip:de@sip2.example"]}
            ]
        }"""
    }
}
