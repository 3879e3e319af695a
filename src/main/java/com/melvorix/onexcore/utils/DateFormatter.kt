package com.melvorix.onexcore.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Dates from the server come in seconds since the epoch; they are shown in the device's time
 * zone and in its 12- or 24-hour form, which the caller reads from the device.
 */
open class DateFormatter @Inject constructor() {

    fun formatDateTime(is24hFormat: Boolean = true, date: Long): String =
        format("dd.MM.yyyy ${timePattern(is24hFormat)}", date)

    fun formatDate(is24HourFormat: Boolean, date: Long): String = formatDateTime(is24HourFormat, date)

    fun formatTime(is24HourFormat: Boolean = true, time: Long): String =
        format(timePattern(is24HourFormat), time)

    /** [date] (epoch seconds) in the [pattern] of SimpleDateFormat. */
    fun formatDate(pattern: String, date: Long): String = format(pattern, date)

    fun toDate(seconds: Long): Date = Date(seconds * 1000L)

    private fun timePattern(is24HourFormat: Boolean) = if (is24HourFormat) "HH:mm" else "hh:mm a"

    private fun format(pattern: String, seconds: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(toDate(seconds))
}
