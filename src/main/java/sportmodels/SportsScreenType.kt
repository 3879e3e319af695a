package sportmodels

import org.melvorix.feed.domain.linelive.models.LineLiveScreenType

/** The name the analytics give the sports list of each feed. */
enum class SportsScreenType(val value: String) {
    LIVE("live"),
    LINE("line"),
}

fun LineLiveScreenType.toSportsScreenType() = when (this) {
    LineLiveScreenType.LIVE_GROUP -> SportsScreenType.LIVE
    LineLiveScreenType.LINE_GROUP -> SportsScreenType.LINE
}
