/*
 * Ticket info kinds keyed by integer value; fromValue returns INFO_UNKNOWN for any value outside 1
 * to 3.
 */
package com.garretia.domain.info.ticket.model

enum class TicketInfoType(val value: Int) {
    INFO_UNKNOWN(0),
    SCORE_TYPE(1),
    RULES_TYPE(2),
    DEEPLINK_TYPE(3);

    companion object {
        fun fromValue(value: Int): TicketInfoType {
            return values().firstOrNull { it.value == value }
                ?: INFO_UNKNOWN
        }
    }
}
