package org.melvorix.ui_common.router

import java.io.Serializable

/**
 * The screens of the main screen's bottom bar. Serializable because the chosen one travels to its
 * screen in a bundle under [TAG] (the history screen reads the type and balance it should show).
 */
sealed class NavBarScreenTypes : Serializable {

    class Popular : NavBarScreenTypes()

    class Favorite : NavBarScreenTypes()

    class Coupon : NavBarScreenTypes()

    /** [betHistoryTypeId] and [balanceId] of 0 leave the history screen on what it shows. */
    class History(val betHistoryTypeId: Int = 0, val balanceId: Long = 0L) : NavBarScreenTypes()

    class Menu : NavBarScreenTypes()

    companion object {
        const val TAG = "nav_bar_screen_type"
    }
}
