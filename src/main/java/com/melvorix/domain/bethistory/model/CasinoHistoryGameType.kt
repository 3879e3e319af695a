/*
 * Game-type filter for casino history, with the same matching rule as the bet-type filter. fromId
 * narrows the Long to Int and recognises only the SLOTS and LIVE_CASINO ids, 1 and 37; any other
 * id, such as 5, yields NONE.
 */
package com.melvorix.domain.bethistory.model

import pf.CasinoFilterBaseItem

enum class CasinoHistoryGameType(override val id: Int) : CasinoFilterBaseItem {
    NONE(-1),
    ALL(0),
    SLOTS(1),
    LIVE_CASINO(37);

    fun isConsistsType(compareType: CasinoHistoryGameType): Boolean {
        return when (this) {
            NONE -> false
            ALL -> true
            SLOTS -> compareType == SLOTS
            LIVE_CASINO -> compareType == LIVE_CASINO
        }
    }

    companion object {
        fun fromId(id: Long): CasinoHistoryGameType {
            return when (id.toInt()) {
                SLOTS.id -> SLOTS
                LIVE_CASINO.id -> LIVE_CASINO
                else -> NONE
            }
        }
    }
}
