package com.melvorix.domain.bethistory.model

/** The history's date filter: a preset period, a custom range, or the send-to-mail choice. */
enum class DateFilterType {
    FULL,
    DAY,
    WEEK,
    MONTH,
    CUSTOM,
    SEND_HISTORY,
}
