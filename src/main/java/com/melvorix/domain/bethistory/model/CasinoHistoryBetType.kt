/*
 * Bet-type filter for casino history, exposing ids through CasinoFilterBaseItem. In
 * isConsistsType, NONE matches nothing, ALL matches every type and the other values match only
 * themselves.
 */
package com.melvorix.domain.bethistory.model

import pf.CasinoFilterBaseItem

enum class CasinoHistoryBetType(override val id: Int) : CasinoFilterBaseItem {
    NONE(-1),
    ALL(0),
    REAL_MONEY(1),
    FREE_SPINS(2);

    fun isConsistsType(compareType: CasinoHistoryBetType): Boolean {
        return when(this) {
            NONE -> false
            ALL -> true
            REAL_MONEY -> compareType == REAL_MONEY
            FREE_SPINS -> compareType == FREE_SPINS
        }
    }

    companion object {
        /**
         * A positive amount gives REAL_MONEY; zero or a negative amount gives FREE_SPINS, so an
         * amount of 0.0 counts as free spins.
         */
        fun fromAmount(amount: Double): CasinoHistoryBetType {
            return if (amount > 0) REAL_MONEY else FREE_SPINS
        }
    }
}
