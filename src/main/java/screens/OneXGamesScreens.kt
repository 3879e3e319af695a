package screens

import androidx.fragment.app.Fragment
import org.melvorix.core.data.OneXGamesPromoType
import org.melvorix.ui_common.router.FragmentScreen

/**
 * The games section's tabs, each keyed by its name (the tag of its fragment in the section). The
 * lists of all games, of the promotions and of the favourites are not part of this program: their
 * tabs keep their place empty under the section's bar.
 */
class AllGamesScreen(
    val show: Boolean,
    val gameId: Int = 0,
) : FragmentScreen by FragmentScreen("AllGamesScreen", fragmentCreator = { Fragment() })

class PromoScreen(
    val promoType: OneXGamesPromoType,
) : FragmentScreen by FragmentScreen("PromoScreen", fragmentCreator = { Fragment() })

class FavoritesScreen(
    val show: Boolean,
) : FragmentScreen by FragmentScreen("FavoritesScreen", fragmentCreator = { Fragment() })
