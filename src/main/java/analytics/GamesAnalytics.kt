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

    /** A tap on the game screen's action panel ([action]: statistics, graphics, favor, alerts). */
    fun logAction(sportId: Long, action: String) = logGameScreen("game_screen_action", sportId, action)

    /** A tap on the game screen's toolbar ([action]: filter, one_click, full_screan). */
    fun logToolbarAction(action: String) = logGameScreen("game_screen_toolbar", 0L, action)

    /** The user swiped to another info card or broadcast. */
    fun logCardsChanged(sportId: Long) = logGameScreen("game_screen_cards_changed", sportId, "")

    /** The user opened a loaded broadcast ([type]: video or 1xzone). */
    fun logBroadcastType(sportId: Long, type: String) = logGameScreen("game_screen_broadcast", sportId, type)

    /** The user went back from a playing broadcast to the info cards. */
    fun logInformationTab(sportId: Long) = logGameScreen("game_screen_information", sportId, "")

    private fun logGameScreen(event: String, sportId: Long, action: String) {
        val params = Bundle().apply {
            putLong("sport_id", sportId)
            putString("action", action)
        }
        FirebaseAnalytics.getInstance(context).logEvent(event, params)
    }
}
