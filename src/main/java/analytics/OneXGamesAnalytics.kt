package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.melvorix.analytics.domain.scope.games.OneXGamesEventType

/** What the users do in the games section. */
class OneXGamesAnalytics(private val context: Context) {

    /** The event's title, with its key and value where it has them (the promo items). */
    fun sendEvent(event: OneXGamesEventType) {
        val params = Bundle().apply { if (event.getKey().isNotEmpty()) putString(event.getKey(), event.getValue()) }
        FirebaseAnalytics.getInstance(context).logEvent(event.getTitle(), params)
    }
}
