package org.melvorix.domain.betting.models

/** What a bet does when a coefficient changes before the server takes it; [id] is the server's code. */
enum class EnCoefCheck(val id: Int) {
    CONFIRM_ANY_CHANGE(0),
    ACCEPT_ANY_CHANGE(1),
    ACCEPT_INCREASE(2),
}
