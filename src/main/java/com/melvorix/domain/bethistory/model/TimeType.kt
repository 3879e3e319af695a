package com.melvorix.domain.bethistory.model

/** A period of history to hide; [id] is the code the server takes. */
enum class TimeType(val id: Int) {
    DAY(1),
    WEEK(2),
    MONTH(3),
    ALL(4),
}
