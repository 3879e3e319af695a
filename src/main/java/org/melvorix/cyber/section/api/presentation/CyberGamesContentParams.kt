package org.melvorix.cyber.section.api.presentation

import org.melvorix.analytics.domain.AnalyticsEventModel
import pages.CyberGamesPageType

/**
 * The cyber section's page to show and where it was opened from; [isFiltered] asks for the
 * popular disciplines only.
 */
data class CyberGamesContentParams(
    val page: CyberGamesPageType,
    val isFiltered: Boolean,
    val entryPointType: AnalyticsEventModel.EntryPointType,
    val champId: Long,
)
