/*
 * Maps each NavBarScreenTypes case to the BottomNavView position of the same name, so navigation
 * code can select the bottom-bar tab matching a screen.
 */
package org.melvorix.client1.util.navigation

import org.melvorix.ui_common.router.NavBarScreenTypes
import org.melvorix.ui_common.viewcomponents.layouts.frame.BottomNavView

/**
 * The when has no else branch, so it must list every NavBarScreenTypes subtype.
 */
fun NavBarScreenTypes.position(): BottomNavView.Position =
    when (this) {
        is NavBarScreenTypes.Popular -> BottomNavView.Position.POPULAR
        is NavBarScreenTypes.Favorite -> BottomNavView.Position.FAVORITE
        is NavBarScreenTypes.Coupon -> BottomNavView.Position.COUPON
        is NavBarScreenTypes.History -> BottomNavView.Position.HISTORY
        is NavBarScreenTypes.Menu -> BottomNavView.Position.MENU
    }
