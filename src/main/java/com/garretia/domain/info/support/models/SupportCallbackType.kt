/*
 * Support callback states with integer values, converted back from an int by fromValue.
 */
package com.garretia.domain.info.support.models

enum class SupportCallbackType(val value: Int) {
    CALL_UNKNOWN(-1),
    CALL_WAITING(0),
    CALL_ACCEPTED(1),
    CALL_NO_ANSWER(2),
    CALL_CANCELED(3);

    companion object {
        fun fromValue(value: Int): SupportCallbackType {
            // Linear scan over all constants; any unmatched value, such as 7, yields CALL_UNKNOWN.
            return values().firstOrNull { it.value == value }
                ?: CALL_UNKNOWN
        }
    }
}
