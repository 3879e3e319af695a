package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.melvorix.analytics.domain.scope.games.OneXGamePrecedingScreenType
import org.melvorix.analytics.domain.scope.games.OneXGamesEventType
import org.melvorix.casino.navigation.CasinoScreenType

/** What the users do in the games section. */
class OneXGamesAnalytics(private val context: Context) {

    /** The event's title, with its key and value where it has them (the promo items). */
    fun sendEvent(event: OneXGamesEventType) {
        val params = Bundle().apply { if (event.getKey().isNotEmpty()) putString(event.getKey(), event.getValue()) }
        FirebaseAnalytics.getInstance(context).logEvent(event.getTitle(), params)
    }

    /** The list of all the section's games was opened. */
    fun logScreenShown() {
        FirebaseAnalytics.getInstance(context).logEvent("onex_games_all_shown", null)
    }

    /** The games [gameIds] the user chose for the cash-back. */
    fun logSelectedGames(gameIds: List<Int>) {
        FirebaseAnalytics.getInstance(context).logEvent("onex_cashback_games", Bundle().apply { putIntArray("game_ids", gameIds.toIntArray()) })
    }

    /** A game opened from the list of [screen]. */
    fun trackGameClick(gameId: Int, screen: OneXGamePrecedingScreenType) {
        logGameClick(gameId, screen, Bundle())
    }

    /** A game opened from the list of [screen] while the category [categoryId] was chosen. */
    fun trackGameClickInCategory(gameId: Int, screen: OneXGamePrecedingScreenType, categoryId: Int) {
        logGameClick(gameId, screen, Bundle().apply { putInt("category_id", categoryId) })
    }

    /** A bet placed in the game [gameId]. */
    fun logGameBet(gameId: Int) {
        FirebaseAnalytics.getInstance(context).logEvent("onex_game_bet", Bundle().apply { putInt("game_id", gameId) })
    }

    /** A casino screen was shown. */
    fun trackScreen(screen: CasinoScreenType) {
        FirebaseAnalytics.getInstance(context).logEvent("casino_screen_shown", Bundle().apply { putString("screen", screen.value) })
    }

    private fun logGameClick(gameId: Int, screen: OneXGamePrecedingScreenType, params: Bundle) {
        params.putInt("game_id", gameId)
        params.putString("screen", screen.value)
        FirebaseAnalytics.getInstance(context).logEvent("onex_game_click", params)
    }
}
