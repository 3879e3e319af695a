/*
 * Logs one event carrying the four mailing choices as booleans under fixed keys.
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** The mailings the user left the mailing settings with, when they changed. */
class MailingManagementChangesAnalytics(private val context: Context) {

    /**
     * Nothing here compares with earlier values; the caller decides when to log.
     */
    fun logSettingsChanged(events: Boolean, bets: Boolean, deposit: Boolean, sms: Boolean) {
        FirebaseAnalytics.getInstance(context).logEvent(
            "mailing_settings_changed",
            Bundle().apply {
                putBoolean("events", events)
                putBoolean("bets", bets)
                putBoolean("deposit", deposit)
                putBoolean("sms", sms)
            },
        )
    }
}
