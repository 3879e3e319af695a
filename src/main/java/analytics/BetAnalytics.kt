package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Which sports the bet constructor's players are taken from. */
class BetAnalytics(private val context: Context) {

    fun trackSport(sportId: Long) {
        FirebaseAnalytics.getInstance(context).logEvent("bet_constructor_sport", Bundle().apply { putLong("sport", sportId) })
    }
}
