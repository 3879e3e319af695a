package org.melvorix.analytics.domain.scope

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** Taps on the balance management screen, for the app's analytics. */
class TransactionsHistoryAnalytics(private val context: Context) {

    fun logPaymentClick() {
        FirebaseAnalytics.getInstance(context).logEvent("transactions_payment_click", null)
    }
}
