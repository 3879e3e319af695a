package org.melvorix.analytics.domain.scope

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** How often the main sections' screens are opened. */
class MainAnalytics(
    private val context: Context,
) {

    fun trackScreenOpened() {
        FirebaseAnalytics.getInstance(context).logEvent("results_search_opened", null)
    }
}
