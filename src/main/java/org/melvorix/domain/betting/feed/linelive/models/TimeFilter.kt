package org.melvorix.domain.betting.feed.linelive.models

/** The period the line feed is narrowed to; [NOT] leaves it unfiltered. */
enum class TimeFilter {
    NOT,
}
