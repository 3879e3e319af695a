/*
 * Sends the feed's analytics events. The four mode events carry no parameters, while the click,
 * confirm and screen events send their values in a bundle under fixed keys. Every event goes
 * through log, which gets the analytics instance for the context on each call.
 */
package analytics

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import sportmodels.SportsScreenType

/** The line/live feed's games-mode events for the analytics service. */
class FeedsAnalytics(
    private val context: Context,
) {

    fun trackFullModeGamesOpened() = log("feed_games_full_opened")

    fun trackShortModeGamesOpened() = log("feed_games_short_opened")

    fun trackSwitchedToFullMode() = log("feed_switch_full_mode")

    fun trackSwitchedToShortMode() = log("feed_switch_short_mode")

    fun logSportClick(itemId: Long, sportsScreenType: SportsScreenType) =
        log("feed_sport_click", bundleOf("sport_id" to itemId, "screen" to sportsScreenType.value))

    fun logChampClick(champId: Long, screenName: String) =
        log("feed_champ_click", bundleOf("champ_id" to champId, "screen" to screenName))

    /**
     * count is sent as an Int and has_items, in the method below, as a Boolean, so their bundle
     * types differ from the Long ids above.
     */
    fun logChampsConfirm(count: Int, screenName: String, feedType: String) =
        log("feed_champs_confirm", bundleOf("count" to count, "screen" to screenName, "feed" to feedType))

    fun logScreenShown(screenName: String, feedType: String, hasItems: Boolean) =
        log("feed_screen_shown", bundleOf("screen" to screenName, "feed" to feedType, "has_items" to hasItems))

    private fun log(event: String, params: Bundle? = null) {
        // params stays null for the four mode events.
        FirebaseAnalytics.getInstance(context).logEvent(event, params)
    }
}
