/*
 * Checks the plain launch: once StubBackend has answered the start-up requests, StarterActivity
 * set up with no extras must start AppActivity.
 */
package org.melvorix.starter.presentation.starter

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StarterActivityTest {

    @get:Rule
    val backend = StubBackend()

    private val app get() = shadowOf(backend.context as android.app.Application)

    @Test
    fun launchLoadsStartUpDataAndOpensMainScreen() {
        Robolectric.buildActivity(StarterActivity::class.java).setup()
        // Waits on the started-activity queue instead of a timer.
        backend.idleUntil { app.peekNextStartedActivity() != null }

        assertEquals(AppActivity::class.java.name, app.nextStartedActivity?.component?.className)
    }
}
