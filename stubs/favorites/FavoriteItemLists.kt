/*
 * Stand-ins for the favourites' casino games and games-section lists, which the favourites chips
 * open but which are not part of this program: each is an empty screen with the refresh that the
 * chips call.
 */
package com.melvorix.favorites.ui.item

import androidx.fragment.app.Fragment

class FavoriteCasinoGamesFragment : Fragment() {
    fun refreshActions() = Unit

    companion object {
        fun newInstance(@Suppress("UNUSED_PARAMETER") favorites: Boolean) = FavoriteCasinoGamesFragment()
    }
}

class FavoriteOneXGamesFragment : Fragment() {
    fun refreshActions() = Unit
}
