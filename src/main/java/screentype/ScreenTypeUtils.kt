/*
 * Tells live screen types apart: only LIVE_GROUP counts as live.
 */
package screentype

import org.melvorix.feed.domain.linelive.models.LineLiveScreenType

object ScreenTypeUtils {
    fun isLiveType(screenType: LineLiveScreenType): Boolean = screenType == LineLiveScreenType.LIVE_GROUP
}
