package org.melvorix.statistic.champ_statistic.presentation

/**
 * Which championship page a sub-menu item leads to; the caller of [ChampSubMenuDialog] reads it
 * from the picked item. The pages are the championship's stage tables and its bracket.
 */
enum class ChampMenuType {
    STAGE_TABLE,
    STAGE_NET,
}
