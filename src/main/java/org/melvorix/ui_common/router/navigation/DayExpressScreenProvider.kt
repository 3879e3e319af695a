package org.melvorix.ui_common.router.navigation

import com.github.terrakok.cicerone.Screen

/** The screens the express of the day opens, from the app that knows them. */
interface DayExpressScreenProvider {
    fun gameScreen(gameId: Long, constId: Long, live: Boolean): Screen
}
