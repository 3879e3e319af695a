package org.melvorix.analytics.domain.scope

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** How often the users open the casino's promotions. */
class PromoAnalytics(
    private val context: Context,
) {

    fun trackPromo() {
        FirebaseAnalytics.getInstance(context).logEvent("casino_promo_opened", null)
    }
}
