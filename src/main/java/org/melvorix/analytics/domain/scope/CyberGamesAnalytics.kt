/*
 * Logs taps in the cyber section as analytics events, each carrying the tapped item's id under the
 * key id.
 */
package org.melvorix.analytics.domain.scope

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Taps in the cyber section, for the app's analytics. */
class CyberGamesAnalytics(private val context: Context) {

    fun logDisciplineOpen(disciplineId: Long) {
        FirebaseAnalytics.getInstance(context).logEvent("cyber_discipline_open", Bundle().apply { putLong("id", disciplineId) })
    }

    /**
     * The banner id is stored as an int, while the discipline id is stored as a long.
     */
    fun logTopBannerClick(bannerId: Int) {
        FirebaseAnalytics.getInstance(context).logEvent("cyber_top_banner_click", Bundle().apply { putInt("id", bannerId) })
    }
}
