/*
 * Lists limit kinds with their integer codes, 20–22 for deposit periods and 30–32 for the others,
 * and splits them into deposit and additional limits.
 */
package org.melvorix.domain.financialsecurity.models

enum class LimitType {
    NONE,
    LIMIT_DEPOSIT_DAY,
    LIMIT_DEPOSIT_WEEK,
    LIMIT_DEPOSIT_MONTH,
    LIMIT_EXCLUSION,
    LIMIT_SESSION,
    LIMIT_NOTIFICATION;

    /**
     * True only for exclusion, session and notification; the three deposit limits and NONE return
     * false.
     */
    fun isAdditionalLimit(): Boolean = when (this) {
        LIMIT_EXCLUSION, LIMIT_SESSION, LIMIT_NOTIFICATION -> true
        else -> false
    }

    fun toInteger(): Int = when (this) {
        NONE -> 0
        LIMIT_DEPOSIT_DAY -> 20
        LIMIT_DEPOSIT_WEEK -> 21
        LIMIT_DEPOSIT_MONTH -> 22
        LIMIT_EXCLUSION -> 30
        LIMIT_SESSION -> 31
        LIMIT_NOTIFICATION -> 32
    }

    companion object {
        /**
         * Codes here are literals, not toInteger calls, so changing a code in toInteger needs the
         * same change here; an unknown code like 25 gives NONE.
         */
        fun fromInteger(type: Int): LimitType = when (type) {
            20 -> LIMIT_DEPOSIT_DAY
            21 -> LIMIT_DEPOSIT_WEEK
            22 -> LIMIT_DEPOSIT_MONTH
            30 -> LIMIT_EXCLUSION
            31 -> LIMIT_SESSION
            32 -> LIMIT_NOTIFICATION
            else -> NONE
        }
    }
}
