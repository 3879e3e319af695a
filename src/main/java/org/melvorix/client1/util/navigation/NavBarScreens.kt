package org.melvorix.client1.util.navigation

import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.bethistory.presentation.history.NewHistoryFragment
import com.melvorix.favorites.ui.fragment.FavoriteTypesFragment
import org.melvorix.ui_common.router.NavBarScreenTypes
import org.melvorix.ui_common.viewcomponents.layouts.frame.BottomNavView

/** The bar's screen type for a tapped position; the type's defaults show what the screen shows. */
fun BottomNavView.Position.screenType(): NavBarScreenTypes =
    when (this) {
        BottomNavView.Position.POPULAR -> NavBarScreenTypes.Popular()
        BottomNavView.Position.FAVORITE -> NavBarScreenTypes.Favorite()
        BottomNavView.Position.COUPON -> NavBarScreenTypes.Coupon()
        BottomNavView.Position.HISTORY -> NavBarScreenTypes.History()
        BottomNavView.Position.MENU -> NavBarScreenTypes.Menu()
    }

/**
 * The screen a position opens, keyed by its position so that the main screen can tell whether it
 * is already in front. Null where the position's screen is not part of this program.
 */
fun NavBarScreenTypes.screen(): FragmentScreen? =
    when (this) {
        is NavBarScreenTypes.History -> FragmentScreen(position().name) {
            NewHistoryFragment(betHistoryTypeId, balanceId, 0L)
        }
        is NavBarScreenTypes.Favorite -> FragmentScreen(position().name) { FavoriteTypesFragment() }
        else -> null
    }
