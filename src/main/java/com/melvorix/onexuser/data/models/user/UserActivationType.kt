/*
 * Turns an integer activation id into a type: 0 to 3 map to NONE, MAIL, PHONE_AND_MAIL and PHONE,
 * and any other id maps to UNKNOWN.
 */
package com.melvorix.onexuser.data.models.user

enum class UserActivationType {
    NONE, MAIL, PHONE_AND_MAIL, PHONE, UNKNOWN;

    companion object {
        fun fromId(item: Int): UserActivationType {
            return when (item) {
                0 -> NONE
                1 -> MAIL
                2 -> PHONE_AND_MAIL
                3 -> PHONE
                else -> UNKNOWN
            }
        }
    }
}
