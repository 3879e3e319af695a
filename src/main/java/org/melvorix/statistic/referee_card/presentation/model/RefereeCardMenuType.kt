/*
 * Enumerates the referee card menu entries, each with a drawable icon, an integer type code and a
 * flag telling whether the entry is implemented.
 */
package org.melvorix.statistic.referee_card.presentation.model

import ql1.Drawables

enum class RefereeCardMenuType(
    val iconRes: Int,
    val type: Int,
    val implemented: Boolean
) {
    TOURNAMENT(
        iconRes = Drawables.ic_info_tabble,
        type = 27,
        implemented = true
    ),
    LAST_GAMES(
        iconRes = Drawables.ic_info_last_games,
        type = 23,
        implemented = true
    ),
    TEAMS(
        iconRes = Drawables.ic_info_stat_team,
        type = 28,
        implemented = true
    ),
    /**
     * The only entry flagged as not implemented.
     */
    MATCHES(
        iconRes = Drawables.ic_info_vs,
        type = 29,
        implemented = false
    );
}
