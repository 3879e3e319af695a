package org.melvorix.ui_common.utils

/** The pause, in milliseconds, after a click during which further clicks are ignored. */
enum class Timeout(val delay: Long) {
    TIMEOUT_0(0L),
    TIMEOUT_500(500L),
    TIMEOUT_600(600L),
    TIMEOUT_1000(1000L),
    TIMEOUT_2000(2000L),
    TIMEOUT_2500(2500L),
}
