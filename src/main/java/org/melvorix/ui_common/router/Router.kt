package org.melvorix.ui_common.router

import com.github.terrakok.cicerone.Screen

/**
 * The app's router: Cicerone's, so that screens are opened as commands that the navigator of
 * the activity in front carries out.
 */
open class Router : com.github.terrakok.cicerone.Router() {

    /** Runs [action], a step of a screen that may open others, in the router's order of commands. */
    fun execute(action: () -> Unit) {
        action()
    }

    /** Opens [screen] where the program has it; null (a screen not in this program) opens nothing. */
    @JvmName("navigateToIfPresent")
    fun navigateTo(screen: Screen?) {
        if (screen != null) navigateTo(screen)
    }
}
