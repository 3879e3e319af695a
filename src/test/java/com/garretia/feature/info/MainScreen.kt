package com.garretia.feature.info

import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.androidx.FragmentScreen
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.robolectric.Robolectric

/**
 * The main screen with [screen] opened on it through the app's router, as the app's own screens
 * open it; the API domain is the stand-in's, as the start would have resolved it.
 */
fun StubBackend.openOnMainScreen(screen: () -> Fragment, until: (AppActivity) -> Boolean): AppActivity {
    val app = context as App
    app.dependencies.serviceModule().setBaseUrl(server.url)
    val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    app.router.navigateTo(FragmentScreen { screen() })
    idleUntil { until(activity) }
    return activity
}
