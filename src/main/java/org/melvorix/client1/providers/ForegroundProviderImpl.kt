package org.melvorix.client1.providers

import android.app.Activity
import android.app.Application
import android.os.Bundle
import org.melvorix.client1.AppActivity
import org.melvorix.ui_common.providers.ForegroundProvider

/**
 * Counts the main screens ([AppActivity]) that exist. The Application registers it with
 * `registerActivityLifecycleCallbacks` before any activity starts; a count rather than a flag,
 * because a relaunch creates the new main screen before the old one is destroyed.
 */
class ForegroundProviderImpl : ForegroundProvider, Application.ActivityLifecycleCallbacks {

    private var appActivities = 0

    override fun getAppActivityState(): ForegroundProvider.ActivityState =
        if (appActivities > 0) {
            ForegroundProvider.ActivityState.Created
        } else {
            ForegroundProvider.ActivityState.Destroyed
        }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is AppActivity) appActivities++
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is AppActivity) appActivities--
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
