/*
 * Logs taps on the info menu and its contact links as a single event, info_item_clicked. The taps
 * are told apart only by the item parameter, which each public method fixes.
 */
package org.melvorix.analytics.domain.scope

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Which entries of the info menu, and which contact links of its pages, the users open. */
class InfoAnalytics(
    private val context: Context,
) {

    fun logAboutClicked() = log("about")

    fun logContactsClicked() = log("contacts")

    fun logQuestionsClicked() = log("questions")

    fun logPartnerClicked() = log("partner")

    fun logRulesClicked() = log("rules")

    fun logPaymentsClicked() = log("payments")

    fun logSocialClicked() = log("social")

    fun logStopListWageringClicked() = log("stop_list_wagering")

    fun logPhoneCallClicked() = log("phone_call")

    fun logTelegramClicked() = log("telegram")

    /**
     * A new entry needs only a wrapper with a distinct name. Reusing a name would merge its taps
     * with the other entry's.
     */
    private fun log(item: String) {
        FirebaseAnalytics.getInstance(context)
            .logEvent("info_item_clicked", Bundle().apply { putString("item", item) })
    }
}
