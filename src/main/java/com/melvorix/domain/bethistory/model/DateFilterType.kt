package com.melvorix.domain.bethistory.model

/** The history's date filter: its whole period, a custom range, or the send-to-mail choice. */
enum class DateFilterType {
    FULL,
    CUSTOM,
    SEND_HISTORY,
}
