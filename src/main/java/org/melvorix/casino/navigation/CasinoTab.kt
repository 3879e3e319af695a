package org.melvorix.casino.navigation

/** The casino's sections, one tab each; the build names those it offers (`config_casino_tabs`). */
enum class CasinoTab {
    MY_CASINO,
    CATEGORIES,
    PROVIDERS,
    FAVORITES,
    PROMO,
}
