package org.melvorix.analytics.domain.scope

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Which of the project's social networks the users open from the app. */
class SocialNetworksAnalytics(
    private val context: Context,
) {

    fun logSocialNetworkClicked(networkName: String) {
        FirebaseAnalytics.getInstance(context)
            .logEvent("social_network_clicked", Bundle().apply { putString("network", networkName) })
    }
}
