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

    private fun log(type: String) {
        FirebaseAnalytics.getInstance(context)
            .logEvent("notification_opened", Bundle().apply { putString("type", type) })
    }
}
