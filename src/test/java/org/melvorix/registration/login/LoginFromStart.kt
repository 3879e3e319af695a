package org.melvorix.registration.login

import android.app.Application
import android.content.Intent
import androidx.fragment.app.Fragment
import org.melvorix.client.R
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.starter.presentation.starter.StarterActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The start asked for the authorization (as the geo block's and the widget's sign-in ask it),
 * and the main screen it opened, which opens the login.
 */
fun StubBackend.openLoginFromStart(): ActivityController<AppActivity> = openMainFromStart(showAuthorization = true)

/** The main screen as the start opens it. */
fun StubBackend.openMainFromStart(showAuthorization: Boolean = false): ActivityController<AppActivity> {
    val app = shadowOf(context as Application)
    val start = Intent(context, StarterActivity::class.java)
    if (showAuthorization) start.putExtra("SHOW_AUTHORIZATION", true)
    Robolectric.buildActivity(StarterActivity::class.java, start).setup()
    idleUntil { app.peekNextStartedActivity() != null }
    val main = Robolectric.buildActivity(AppActivity::class.java, app.nextStartedActivity).setup()
    idleUntil()
    return main
}

/** The screen in front of the main screen. */
fun ActivityController<AppActivity>.screen(): Fragment? =
    get().supportFragmentManager.findFragmentById(R.id.fragment_frame)
