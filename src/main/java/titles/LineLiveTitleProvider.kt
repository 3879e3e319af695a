/*
 * Maps each LineLiveScreenType to the string resource used as that screen's title; the exhaustive
 * when needs a branch for every type.
 */
package titles

import androidx.annotation.StringRes
import feedresources.R
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType

object LineLiveTitleProvider {
    @StringRes
    fun getTitle(screenType: LineLiveScreenType): Int = when (screenType) {
        LineLiveScreenType.LIVE_GROUP -> R.string.live_new
        LineLiveScreenType.LINE_GROUP -> R.string.line
    }
}
