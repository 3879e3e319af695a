package analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** Sign-in and registration events for the analytics service. */
class AuthRegAnalytics(
    private val context: Context,
) {

    /** The start found a signed-in user. */
    fun trackAuthorized() {
        FirebaseAnalytics.getInstance(context).logEvent("start_authorized", null)
    }

    /** The start found no signed-in user. */
    fun trackUnauthorized() {
        FirebaseAnalytics.getInstance(context).logEvent("start_unauthorized", null)
    }
}
