package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** The games' events for the analytics service. */
class GamesAnalytics(private val context: Context) {

    /** [eventName] with how often and since how long the app is used. */
    fun logWidgetFavoritesEvent(appOpeningsCount: Long, totalDaysFromInstallation: Long, eventName: String) {
        val params = Bundle().apply {
            putLong("app_openings", appOpeningsCount)
            putLong("days_from_install", totalDaysFromInstallation)
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params)
    }

    /** Sent as a game's favourites close: whether the user changed any of them there. */
    fun setRemovedFavorite(wasChanged: Boolean) {
        FirebaseAnalytics.getInstance(context)
            .logEvent("game_favorites_closed", Bundle().apply { putBoolean("changed", wasChanged) })
    }
}
