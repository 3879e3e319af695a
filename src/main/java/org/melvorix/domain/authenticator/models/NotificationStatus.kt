/*
 * Turns a completion flag and an integer code into a notification status constant.
 */
package org.melvorix.domain.authenticator.models

enum class NotificationStatus {
    ACTIVE,
    EXCEPTION,
    APPROVED,
    REJECTED,
    EXPIRED,
    EXCEEDED_ATTEMPTS,
    UNKNOWN;

    companion object {
        /**
         * A false status always gives ACTIVE and ignores type. A true status defers to fromCode,
         * so (true, 2) gives REJECTED.
         */
        fun resolve(status : Boolean, type : Int) : NotificationStatus {
            return if (status) {
                return fromCode(type)
            } else {
                ACTIVE
            }
        }

        /**
         * Codes 0 to 4 map in declared order. Any other code, negatives included, gives UNKNOWN.
         */
        fun fromCode(type : Int) : NotificationStatus {
            return when(type) {
                0    -> EXCEPTION
                1    -> APPROVED
                2    -> REJECTED
                3    -> EXPIRED
                4    -> EXCEEDED_ATTEMPTS
                else -> UNKNOWN
            }
        }
    }
}
