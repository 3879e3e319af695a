/*
 * Maps notification choices to integer codes and back, with fromInteger matching against toInteger
 * so both directions share one table.
 */
package org.melvorix.domain.financialsecurity.models

import common.IntegerEnum

enum class LimitNotificationType : IntegerEnum {
    NONE,
    FIFTEEN,
    THIRTY,
    FORTY_FIVE,
    HOUR;

    override fun toInteger(): Int = when (this) {
        NONE -> 0
        FIFTEEN -> 15
        THIRTY -> 30
        FORTY_FIVE -> 45
        HOUR -> 60
    }

    companion object {
        /**
         * NONE is the fallback for 0 and for any unlisted value: fromInteger(20) returns NONE,
         * with no rounding to the nearest option.
         */
        fun fromInteger(type: Int): LimitNotificationType = when (type) {
            FIFTEEN.toInteger() -> FIFTEEN
            THIRTY.toInteger() -> THIRTY
            FORTY_FIVE.toInteger() -> FORTY_FIVE
            HOUR.toInteger() -> HOUR
            else -> NONE
        }
    }
}
