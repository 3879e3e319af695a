/*
 * Opens the fullscreen game zone through GameZoneFullscreenFragmentFactory on the app's router, as
 * the game screen does, and listens for fragment results on the activity. It checks what the zone
 * view shows and plays, its control state and the landscape orientation, then fires the zone's
 * actions and checks which result keys arrive, in order, and which params reach the floating video
 * service.
 */
package org.melvorix.gamevideo

import android.content.pm.ActivityInfo
import com.github.terrakok.cicerone.androidx.FragmentScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.gamevideo.api.GameControlState
import org.melvorix.gamevideo.api.GameType
import org.melvorix.gamevideo.api.presentation.model.GameVideoParams
import org.melvorix.gamevideo.impl.presentation.views.GameZoneView
import org.robolectric.RobolectricTestRunner
import zonefullscreen.GameZoneFullscreenFragmentFactory

/** The zone over the whole screen, opened as the game screen opens it from its broadcast. */
@RunWith(RobolectricTestRunner::class)
class GameZoneFullscreenFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private val app get() = backend.context as App

    @Test
    fun theZonePlaysInLandscapeAndItsStopAndUsualZoneReachTheGameScreen() {
        val activity = launchMainScreen(backend).get()
        val results = mutableListOf<String>()
        val factory = GameZoneFullscreenFragmentFactory()
        // Both keys are listened for on the activity's fragment manager, and each key that arrives
        // is appended, so the order of the results can be checked.
        listOf("BROADCAST_STOP", factory.requestKey()).forEach { key ->
            activity.supportFragmentManager.setFragmentResultListener(key, activity) { k, _ -> results += k }
        }
        // Game 501 as a zone, played from "zone/501", titled with the match name.
        val params = GameVideoParams(501L, true, GameType.ZONE, "zone/501", "North FC - South United")
        app.router.navigateTo(FragmentScreen { factory.create(params, GameControlState.USUAL) })
        backend.idleUntil()

        val zone = activity.findViewById<GameZoneView>(R.id.gameZoneView)
        assertEquals("North FC - South United", zone.text.toString())
        assertEquals("zone/501", zone.playing)
        assertEquals(GameControlState.FULL_SCREEN, zone.gameControlState)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)

        // The usual video is asked for first and the stop second, so the recorded keys come out as
        // "playUsualZoneKey", then "BROADCAST_STOP".
        zone.onLaunchUsualVideo()
        zone.onStop()
        backend.idleUntil()
        assertEquals(listOf("playUsualZoneKey", "BROADCAST_STOP"), results)

        // The floating service must be handed the very params the zone was opened with.
        zone.onLaunchFloatingVideoService()
        backend.idleUntil()
        assertEquals(params, app.dependencies.gameVideoServiceFactory.playing)
    }
}
