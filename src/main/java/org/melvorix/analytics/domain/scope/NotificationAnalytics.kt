package org.melvorix.analytics.domain.scope

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Which kind of push brought the user into the app. */
class NotificationAnalytics(
    private val context: Context,
) {

    fun logGameNotificationOpened() = log("game")

    fun logMassMailingOpened() = log("mass_mailing")

    fun logBetResultOpened() = log("bet_result")

    fun logSupportChatOpened() = log("support_chat")

    /** The user began or stopped following the result of bet [betId] by push. */
    fun trackBetSubscription(betId: String, subscribed: Boolean) {
        FirebaseAnalytics.getInstance(context)
            .logEvent("bet_subscription", Bundle().apply { putString("bet", betId); putBoolean("subscribed", subscribed) })
    }

    private fun log(type: String) {
        FirebaseAnalytics.getInstance(context)
            .logEvent("notification_opened", Bundle().apply { putString("type", type) })
    }
}
