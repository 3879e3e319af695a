package core

import android.content.Context
import com.appsflyer.AppsFlyerLib

/** The app's marketing events, reported to AppsFlyer. */
class AppsFlyerLogger(
    private val context: Context,
) {

    fun logGeoBlocked(blocked: Boolean) {
        AppsFlyerLib.getInstance().logEvent(context, "geo_blocked", mapOf("blocked" to blocked))
    }
}
