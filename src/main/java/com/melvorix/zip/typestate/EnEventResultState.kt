package com.melvorix.zip.typestate

/** How one event of a bet ended; NONE while it is not settled. */
enum class EnEventResultState {
    NONE,
    WIN,
    LOST,
    RETURN,
}
