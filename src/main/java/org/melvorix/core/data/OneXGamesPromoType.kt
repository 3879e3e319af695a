package org.melvorix.core.data

/** The promotion of the games section a caller asks it to open; [UNKNOWN] asks for none. */
enum class OneXGamesPromoType {
    UNKNOWN,
}
