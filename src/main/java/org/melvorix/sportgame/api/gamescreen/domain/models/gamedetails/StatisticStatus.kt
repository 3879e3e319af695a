/*
 * Turns a nullable numeric statistic status id into an enum value.
 */
package org.melvorix.sportgame.api.gamescreen.domain.models.gamedetails

enum class StatisticStatus(private val statusId: Int) {
    UNKNOWN_STATUS(-1),
    STATISTIC_NOT_AVAILABLE(0),
    GAME_NOT_STARTED(1),
    GAME_IN_LIVE(2),
    GAME_ENDED(3);

    companion object {

        /**
         * A null or unmatched id, such as 7, yields UNKNOWN_STATUS.
         */
        fun fromId(id: Int?): StatisticStatus = values().firstOrNull { id != null && it.statusId == id } ?: UNKNOWN_STATUS
    }
}
