/*
 * Puts the live check on the screen type itself, as a property.
 */
package screentypes

import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import screentype.ScreenTypeUtils

val LineLiveScreenType.isLive: Boolean
    get() = ScreenTypeUtils.isLiveType(this)
