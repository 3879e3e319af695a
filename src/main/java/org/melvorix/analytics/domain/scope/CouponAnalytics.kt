package org.melvorix.analytics.domain.scope

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** What the user does with coupons; [trackScreen] names where an express was put in the coupon. */
class CouponAnalytics(
    private val context: Context,
) {

    fun trackScreen(screenName: String) {
        FirebaseAnalytics.getInstance(context)
            .logEvent("coupon_screen", Bundle().apply { putString("screen", screenName) })
    }
}
