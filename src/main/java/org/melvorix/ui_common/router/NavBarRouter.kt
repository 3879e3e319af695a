package org.melvorix.ui_common.router

/**
 * Switches the main screen's bottom bar. The bar's host (the main activity in front) registers
 * itself as [host]; a call made without a host is kept until one registers, so a screen
 * asked for before the main screen is up still opens.
 */
class NavBarRouter {

    /** Carries out the bar's switches: [open] false only moves the bar's selection. */
    fun interface Host {
        fun showNavBarScreen(screen: NavBarScreenTypes, open: Boolean)
    }

    private var pending: NavBarScreenTypes? = null

    var host: Host? = null
        set(value) {
            field = value
            val screen = pending ?: return
            if (value != null) {
                pending = null
                value.showNavBarScreen(screen, true)
            }
        }

    /** Selects [screen]'s position on the bar and opens its screen. */
    fun navigateTo(screen: NavBarScreenTypes) {
        host?.showNavBarScreen(screen, true) ?: run { pending = screen }
    }

    /** Selects [screen]'s position on the bar for a screen opened otherwise. */
    fun setSelectedScreen(screen: NavBarScreenTypes) {
        host?.showNavBarScreen(screen, false)
    }
}
