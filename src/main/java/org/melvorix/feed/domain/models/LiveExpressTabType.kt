package org.melvorix.feed.domain.models

/** The feed, live or line, that a champs list's sub-champ row opens its champ in. */
enum class LiveExpressTabType { LIVE, LINE }
