package org.melvorix.feed.domain.models

/**
 * The tab of a live express that a champs list row opens. The feed's answer (GetChampsZip) carries
 * no live-express rows, so no tab is known here.
 */
enum class LiveExpressTabType
