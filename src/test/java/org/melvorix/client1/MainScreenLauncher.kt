package org.melvorix.client1

import android.content.Intent
import org.melvorix.starter.presentation.starter.StarterActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the program from its launcher against [backend] and opens the main screen the start asks
 * for, with the start's intent: the screens of a test then open on it as they do in the app.
 */
fun launchMainScreen(backend: StubBackend): ActivityController<AppActivity> {
    val app = shadowOf(backend.context as App)
    Robolectric.buildActivity(StarterActivity::class.java).setup()
    backend.idleUntil { app.peekNextStartedActivity() != null }
    val next = app.nextStartedActivity
    check(next?.component?.className == AppActivity::class.java.name) { "the start opened $next" }
    return Robolectric.buildActivity(AppActivity::class.java, next).setup().also { backend.idleUntil() }
}

/** Starts the program with a game's push extras; the start hands them to the main screen, which opens the game. */
fun openGameFromPush(backend: StubBackend, gameId: Long, live: Boolean): ActivityController<AppActivity> {
    val app = shadowOf(backend.context as App)
    val start = Intent(backend.context, StarterActivity::class.java).putExtra("selected_game_id", gameId).putExtra("is_live", live)
    Robolectric.buildActivity(StarterActivity::class.java, start).setup()
    backend.idleUntil { app.peekNextStartedActivity() != null }
    return Robolectric.buildActivity(AppActivity::class.java, app.nextStartedActivity).setup()
}
