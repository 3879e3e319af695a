/*
 * Stand-ins for the favourites' champs and teams lists, which the
 * favourites chips open but which are not part of this program: each is an empty screen with the
 * refresh that the chips call.
 */
package com.melvorix.favorites.ui.fragment

import androidx.fragment.app.Fragment

class FavoriteChampsFragment : Fragment() {
    fun refreshActions() = Unit
}

class FavoriteTeamsFragment : Fragment() {
    fun refreshActions() = Unit
}
