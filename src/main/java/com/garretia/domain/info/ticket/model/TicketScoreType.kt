/*
 * Ticket score kinds keyed by integer value; fromValue returns SCORE_UNKNOWN for any value outside
 * 1 to 3.
 */
package com.garretia.domain.info.ticket.model

enum class TicketScoreType(val value: Int) {
    SCORE_UNKNOWN(0),
    MATCH_SCORE(1),
    GAME_SCORE(2),
    SET_SCORE(3);

    companion object {
        fun fromValue(value: Int): TicketScoreType {
            return values().firstOrNull { it.value == value }
                ?: SCORE_UNKNOWN
        }
    }
}
