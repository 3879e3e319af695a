/*
 * Maps session lengths to integer codes and back; fromInteger reuses toInteger for each branch, so
 * adding a constant needs a branch in both functions, or it decodes as NONE.
 */
package org.melvorix.domain.financialsecurity.models

import common.IntegerEnum

enum class LimitSessionType : IntegerEnum {
    NONE,
    ONE_HOUR,
    TWO_HOUR,
    THREE_HOUR,
    FOUR_HOUR,
    FIVE_HOUR,
    SIX_HOUR,
    SEVEN_HOUR,
    EIGHT_HOUR;

    override fun toInteger(): Int = when (this) {
        NONE -> 0
        // Codes step by 60, so EIGHT_HOUR is 8 × 60 = 480.
        ONE_HOUR -> 60
        TWO_HOUR -> 120
        THREE_HOUR -> 180
        FOUR_HOUR -> 240
        FIVE_HOUR -> 300
        SIX_HOUR -> 360
        SEVEN_HOUR -> 420
        EIGHT_HOUR -> 480
    }

    companion object {
        /**
         * Only exact codes match: 90 lies between ONE_HOUR and TWO_HOUR yet returns NONE, and 0
         * returns NONE through the else branch.
         */
        fun fromInteger(type: Int): LimitSessionType = when (type) {
            ONE_HOUR.toInteger() -> ONE_HOUR
            TWO_HOUR.toInteger() -> TWO_HOUR
            THREE_HOUR.toInteger() -> THREE_HOUR
            FOUR_HOUR.toInteger() -> FOUR_HOUR
            FIVE_HOUR.toInteger() -> FIVE_HOUR
            SIX_HOUR.toInteger() -> SIX_HOUR
            SEVEN_HOUR.toInteger() -> SEVEN_HOUR
            EIGHT_HOUR.toInteger() -> EIGHT_HOUR
            else -> NONE
        }
    }
}
