package org.melvorix.starter

/** A season the start screen is dressed for; [None] outside every season. */
enum class CalendarEvent {
    None,
    Halloween,
    NewYear,
}
