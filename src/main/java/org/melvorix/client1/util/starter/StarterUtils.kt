package org.melvorix.client1.util.starter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.melvorix.client.R
import org.melvorix.client1.AppActivity
import org.melvorix.client1.providers.AppScreensProviderImpl

/**
 * Opens the main screen from the start with what a push or a link asked for, with the extras that
 * [AppScreensProviderImpl] gives it, and closes the start behind it.
 */
class StarterUtils {

    fun openChamp(activity: Activity, champId: Long, sportId: Long, live: Boolean) {
        openAppScreen(
            activity,
            Intent(activity, AppActivity::class.java)
                .putExtra(AppScreensProviderImpl.SPORT_ID, sportId)
                .putExtra(AppScreensProviderImpl.CHAMP_ID, champId)
                .putExtra(AppScreensProviderImpl.IS_LIVE, live)
        )
    }

    fun openSport(activity: Activity, id: Long, live: Boolean) {
        openAppScreen(
            activity,
            Intent(activity, AppActivity::class.java)
                .putExtra(AppScreensProviderImpl.SPORT_ID, id)
                .putExtra(AppScreensProviderImpl.IS_LIVE, live)
                .putExtra(AppScreensProviderImpl.OPEN_SPORT, true)
        )
    }

    /**
     * Hands the link the start was opened with to the main screen when it is one of the app's own
     * (`<deeplink_scheme>://open/games?id=N`, as the pinned game shortcuts make them).
     *
     * @return false when there is no link or the app does not know it; the start then opens the
     * main screen as usual.
     */
    fun openDeepLink(activity: Activity): Boolean {
        val link = activity.intent.data ?: return false
        if (!isAppLink(activity, link)) return false
        openAppScreen(activity, Intent(activity, AppActivity::class.java).setData(link))
        return true
    }

    private fun isAppLink(activity: Activity, link: Uri): Boolean =
        link.scheme == activity.getString(R.string.deeplink_scheme) &&
            link.host == LINK_HOST &&
            link.pathSegments.firstOrNull() in LINK_SCREENS

    private fun openAppScreen(activity: Activity, intent: Intent) {
        activity.startActivity(
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
        activity.finish()
    }

    private companion object {
        const val LINK_HOST = "open"
        val LINK_SCREENS = setOf("games")
    }
}
