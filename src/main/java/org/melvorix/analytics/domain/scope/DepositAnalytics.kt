package org.melvorix.analytics.domain.scope

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** Taps that lead to a deposit, for the app's analytics. */
class DepositAnalytics(private val context: Context) {

    fun trackDepositClick() {
        FirebaseAnalytics.getInstance(context).logEvent("deposit_click", null)
    }
}
