package analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** The line/live feed's games-mode events for the analytics service. */
class FeedsAnalytics(
    private val context: Context,
) {

    fun trackFullModeGamesOpened() = log("feed_games_full_opened")

    fun trackShortModeGamesOpened() = log("feed_games_short_opened")

    fun trackSwitchedToFullMode() = log("feed_switch_full_mode")

    fun trackSwitchedToShortMode() = log("feed_switch_short_mode")

    private fun log(event: String) {
        FirebaseAnalytics.getInstance(context).logEvent(event, null)
    }
}
