package com.melvorix.config.domain.model.settings

/** A partner whose mark the start screen shows; the build's config lists them. */
enum class PartnerType {
    SPORTS_CLUB,
    SPORTS_LEAGUE,
    ESPORTS_TEAM,
}
