/*
 * Picks the repository list for the shared names screen from a flag stored in the fragment's
 * arguments, so the choice survives the fragment being recreated.
 */
package com.melvorix.favorites.ui.item

import androidx.core.os.bundleOf
import com.melvorix.favorites.data.FavoriteListsRepository
import com.melvorix.favorites.ui.fragment.FavoriteNamesFragment
import com.melvorix.favorites.ui.fragment.LastActionChipType

/** The casino games the user marked (favourites) or else last opened. */
class FavoriteCasinoGamesFragment : FavoriteNamesFragment() {

    /**
     * requireArguments throws when the fragment was created without newInstance and so has no
     * arguments.
     */
    override fun names(lists: FavoriteListsRepository) =
        if (requireArguments().getBoolean(FAVORITES)) lists.casinoGames() else lists.lastActions(LastActionChipType.CASINO)

    companion object {
        private const val FAVORITES = "favorites"

        fun newInstance(favorites: Boolean) = FavoriteCasinoGamesFragment().apply { arguments = bundleOf(FAVORITES to favorites) }
    }
}
