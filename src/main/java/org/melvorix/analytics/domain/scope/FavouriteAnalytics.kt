package org.melvorix.analytics.domain.scope

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** How often the users open a game's favourites. */
class FavouriteAnalytics(
    private val context: Context,
) {

    fun sendFavoriteScreenShownEvent() {
        FirebaseAnalytics.getInstance(context).logEvent("favorite_screen_shown", null)
    }
}
