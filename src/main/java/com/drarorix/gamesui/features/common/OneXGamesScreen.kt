package com.drarorix.gamesui.features.common

/** The tabs of the games section a caller may ask it to open at. */
enum class OneXGamesScreen {
    ALL_GAMES,
    PROMO,
    CASH_BACK,
    FAVORITES,
}
