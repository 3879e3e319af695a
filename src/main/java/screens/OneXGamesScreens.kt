package screens

import androidx.fragment.app.Fragment
import com.drarorix.gamesui.features.favorites.fragments.OneXGamesFavoritesFragment
import com.github.terrakok.cicerone.Screen
import org.melvorix.core.data.OneXGamesPromoType
import org.melvorix.ui_common.router.FragmentScreen

/**
 * The games section's tabs, each keyed by its name (the tag of its fragment in the section). The
 * lists of all games and of the promotions are not part of this program: their tabs keep their
 * place empty under the section's bar.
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
) : FragmentScreen by FragmentScreen("FavoritesScreen", fragmentCreator = { OneXGamesFavoritesFragment(show) })

/**
 * A web game of the section. The web games' screen is not part of this program, so the navigators
 * open nothing for it.
 */
class OpenWebGameCommand(val gameTypeId: Int) : Screen

/** The section's list of games to pin to the home screen, not part of this program either. */
class ShortcutScreen : Screen
