package org.melvorix.feed.domain.linelive.models

/** Which feed a line/live screen shows: the live games or the line (games not started yet). */
enum class LineLiveScreenType {
    LIVE_GROUP,
    LINE_GROUP,
}
