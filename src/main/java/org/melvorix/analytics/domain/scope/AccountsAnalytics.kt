package org.melvorix.analytics.domain.scope

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** Taps on the user's accounts, for the app's analytics. */
class AccountsAnalytics(private val context: Context) {

    fun logRewardClick() {
        FirebaseAnalytics.getInstance(context).logEvent("reward_click", null)
    }
}
