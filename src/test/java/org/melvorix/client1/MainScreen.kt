package org.melvorix.client1

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.onexuser.data.user.UserPreferences
import org.melvorix.starter.presentation.starter.StarterActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app with a signed-in user, lets the start open the main screen, and opens the
 * fragment [create] makes on it through the app's router.
 */
inline fun <reified F : Fragment> StubBackend.openOnMainScreen(noinline create: () -> F): F {
    UserPreferences(context).saveUser("token-1", 42L)
    Robolectric.buildActivity(StarterActivity::class.java).setup()
    val app = shadowOf(context as App)
    idleUntil { app.peekNextStartedActivity() != null }
    val activity = Robolectric.buildActivity(AppActivity::class.java, app.nextStartedActivity).setup().get()
    (context as App).router.navigateTo(FragmentScreen { create() })
    idleUntil()
    return activity.supportFragmentManager.fragments.filterIsInstance<F>().single()
}

/** The rows the list shows once laid out on a screen. */
fun RecyclerView.rows(): List<View> {
    measure(0, 0)
    layout(0, 0, 1000, 2000)
    return (0 until childCount).map { getChildAt(it) }
}
