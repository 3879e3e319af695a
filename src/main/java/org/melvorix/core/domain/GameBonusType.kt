/*
 * Lists the bonus kinds, with checks for which ones count as game bonuses and a numeric code for
 * each.
 */
package org.melvorix.core.domain

enum class GameBonusType {
    NOTHING,
    DOUBLE_BONUS,
    RETURN_HALF,
    FREE_BET,
    FREE_SPIN,
    SPECIAL_BONUS;

    /**
     * FREE_SPIN, SPECIAL_BONUS and NOTHING give false.
     */
    val isGameBonus: Boolean
        get() = this == DOUBLE_BONUS || this == FREE_BET || this == RETURN_HALF

    val isFreeBetBonus: Boolean
        get() = this == FREE_BET

    /**
     * The when is exhaustive, so a new constant will not compile until it gets a code here.
     */
    fun toInt(): Int = when (this) {
        DOUBLE_BONUS -> 1
        RETURN_HALF -> 2
        FREE_BET -> 3
        FREE_SPIN -> 4
        SPECIAL_BONUS -> 666
        NOTHING -> 0
    }
}
