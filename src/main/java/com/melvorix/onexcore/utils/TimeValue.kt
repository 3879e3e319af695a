package com.melvorix.onexcore.utils

/** A point in time as a screen is handed it, tagged with its unit. */
sealed interface TimeValue {
    sealed interface Unix : TimeValue {
        /** [value] is in milliseconds since the epoch (as `Date.time`); -1 where none is set. */
        data class Timestamp(val value: Long) : Unix
    }
}
