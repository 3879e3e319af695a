/*
 * Names the dice-poker combinations, declared from strongest to weakest, and maps numeric codes to
 * them.
 */
package org.melvorix.five_dice_poker.domain.models

enum class PokerCombinationType {
    FIVE_OF_A_KIND,
    FOUR_OF_A_KIND,
    FULL_HOUSE,
    BIG_STRAIGHT,
    LITTLE_STRAIGHT,
    THREE_OF_A_KIND,
    TWO_PAIRS,
    PAIR,
    NOTHING,
    ;

    companion object {

        /**
         * Codes rise with strength, opposite to declaration order, so 8 gives FIVE_OF_A_KIND at
         * ordinal 0. Codes 0, 9 or negative give NOTHING.
         */
        fun fromCode(code: Int) = when (code) {
            1 -> PAIR
            2 -> TWO_PAIRS
            3 -> THREE_OF_A_KIND
            4 -> LITTLE_STRAIGHT
            5 -> BIG_STRAIGHT
            6 -> FULL_HOUSE
            7 -> FOUR_OF_A_KIND
            8 -> FIVE_OF_A_KIND
            else -> NOTHING
        }
    }
}
