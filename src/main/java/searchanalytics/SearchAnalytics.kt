/*
 * Sends search events to Firebase Analytics, each tagged with the screen's value under "screen". A
 * tap on search and a submitted query go out as separate events.
 */
package searchanalytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.melvorix.analytics.domain.scope.search.SearchScreenType

/** How the users search the app's lists. */
class SearchAnalytics(private val context: Context) {

    fun logSearchClick(screen: SearchScreenType) {
        FirebaseAnalytics.getInstance(context).logEvent("search_click", Bundle().apply { putString("screen", screen.value) })
    }

    fun logSearchQuery(screen: SearchScreenType, query: String) {
        FirebaseAnalytics.getInstance(context).logEvent(
            "search_query",
            Bundle().apply {
                putString("screen", screen.value)
                // The query is logged exactly as passed, with no trimming or length limit.
                putString("query", query)
            }
        )
    }
}
