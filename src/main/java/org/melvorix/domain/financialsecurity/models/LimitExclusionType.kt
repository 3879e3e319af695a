/*
 * Maps each exclusion period to an integer code and back; fromInteger compares against toInteger,
 * so editing a code changes both directions, and unmatched numbers give NONE.
 */
package org.melvorix.domain.financialsecurity.models

import common.IntegerEnum

enum class LimitExclusionType : IntegerEnum {
    NONE,
    DAY,
    WEEK,
    MONTH,
    HALF_YEAR;

    override fun toInteger(): Int = when (this) {
        NONE -> 0
        DAY -> 1440
        // WEEK is 7 × 1440, MONTH 30 × 1440, HALF_YEAR 180 × 1440.
        WEEK -> 10080
        MONTH -> 43200
        HALF_YEAR -> 259200
    }

    companion object {
        fun fromInteger(type: Int): LimitExclusionType = when (type) {
            DAY.toInteger() -> DAY
            WEEK.toInteger() -> WEEK
            MONTH.toInteger() -> MONTH
            HALF_YEAR.toInteger() -> HALF_YEAR
            else -> NONE
        }
    }
}
