/*
 * Lists bet and loss limit types and maps each one to and from a numeric code and to a BaseType of
 * BET, LOSS or NONE.
 */
package org.melvorix.domain.finsecurity.models

enum class LimitType {

    NONE,
    BET_LIMIT_24,
    BET_LIMIT_168,
    BET_LIMIT_720,
    LOSS_LIMIT_24,
    LOSS_LIMIT_168,
    LOSS_LIMIT_720;

    companion object {

        /**
         * Unknown codes fall back to NONE. So fromCode(getCode(t)) gives back t for every type,
         * but code 4 becomes NONE, which getCode then turns into 0.
         */
        fun fromCode(code: Int): LimitType = when (code) {
            0 -> NONE
            1 -> BET_LIMIT_24
            2 -> BET_LIMIT_168
            3 -> BET_LIMIT_720
            10 -> LOSS_LIMIT_24
            11 -> LOSS_LIMIT_168
            12 -> LOSS_LIMIT_720
            else -> NONE
        }

        /**
         * This when has no else, so a new constant will not compile until it gets a BaseType here
         * and a code in getCode.
         */
        fun getBaseType(type: LimitType): BaseType = when (type) {
            BET_LIMIT_24 -> BaseType.BET
            BET_LIMIT_168 -> BaseType.BET
            BET_LIMIT_720 -> BaseType.BET
            LOSS_LIMIT_24 -> BaseType.LOSS
            LOSS_LIMIT_168 -> BaseType.LOSS
            LOSS_LIMIT_720 -> BaseType.LOSS
            NONE -> BaseType.NONE
        }

        /**
         * The codes leave a gap: bet limits use 1–3 and loss limits use 10–12, so 11 is
         * LOSS_LIMIT_168.
         */
        fun getCode(value: LimitType): Int = when (value) {
            NONE -> 0
            BET_LIMIT_24 -> 1
            BET_LIMIT_168 -> 2
            BET_LIMIT_720 -> 3
            LOSS_LIMIT_24 -> 10
            LOSS_LIMIT_168 -> 11
            LOSS_LIMIT_720 -> 12
        }
    }

    enum class BaseType {

        BET,
        LOSS,
        NONE;
    }
}
