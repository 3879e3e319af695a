/*
 * Lists the kinds of entries a team statistics menu can show, including UNKNOWN.
 */
package org.melvorix.statistic.team_statistic.domain.models

enum class TeamStatisticMenuType {
    TEAM_MEMBERS,
    HOME_STADIUM,
    PLAYERS_TRANSFERS,
    PAST_GAMES,
    FUTURE_GAMES,
    RATING,
    RATING_HISTORY,
    BEST_PLAYERS,
    UNKNOWN
}
