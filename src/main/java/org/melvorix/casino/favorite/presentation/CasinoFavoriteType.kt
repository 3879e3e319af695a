/*
 * Two favorites list kinds; nameResId maps each to its title string resource, exhaustively.
 */
package org.melvorix.casino.favorite.presentation

import resources.R

enum class CasinoFavoriteType {
    FAVORITE,
    VIEWED;

    fun nameResId(): Int = when (this) {
        FAVORITE -> R.string.favorites_name
        VIEWED -> R.string.viewed_name
    }
}
