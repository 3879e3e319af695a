package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.melvorix.analytics.domain.scope.history.HistoryEventType

/** What the user does in the bet history, for the app's analytics. */
class HistoryAnalytics(private val context: Context) {

    fun trackEvent(event: HistoryEventType, value: String = "") = log("bet_history", event, value)

    fun trackMenuEvent(event: HistoryEventType) = log("bet_history_menu", event)

    /** An action on one bet, with the bet's status ([status]) at the time. */
    fun trackBetAction(action: HistoryEventType, status: HistoryEventType) = log("bet_action", action, status.name.lowercase())

    private fun log(name: String, event: HistoryEventType, value: String = "") {
        FirebaseAnalytics.getInstance(context).logEvent(
            name,
            Bundle().apply {
                putString("event", event.name.lowercase())
                if (value.isNotEmpty()) putString("value", value)
            },
        )
    }
}
