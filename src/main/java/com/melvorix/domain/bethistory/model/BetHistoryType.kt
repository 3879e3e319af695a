/*
 * Bet history categories with numeric ids; fromId returns the matching entry and falls back to
 * EVENTS for any unknown id, such as 9.
 */
package com.melvorix.domain.bethistory.model

enum class BetHistoryType(val id: Int) {
    EVENTS(0),
    TOTO(1),
    AUTO(2),
    UNSETTLED(3),
    SALE(4),
    CASINO(5);

    companion object {
        fun fromId(id: Int): BetHistoryType {
            return values().firstOrNull { it.id == id } ?: EVENTS
        }
    }
}
