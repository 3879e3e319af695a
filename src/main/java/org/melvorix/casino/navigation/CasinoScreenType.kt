package org.melvorix.casino.navigation

/** A casino screen as the analytics name it. */
enum class CasinoScreenType(val value: String) {
    MY_CASINO("my_casino"),
    CATEGORIES("categories"),
    PROVIDERS("providers"),
    FAVORITES("favorites"),
    PROMO("promo"),
}
