package org.melvorix.casino.casino_core.navigation

import org.melvorix.casino.navigation.CasinoScreenType

/**
 * A screen to open inside a casino tab, e.g. one category of [screenType] CATEGORIES with its
 * [id]. With no [screenType] it names none, and the tab opens at its own start.
 */
data class CasinoScreenModel(
    val screenType: CasinoScreenType? = null,
    val id: Long = 0,
) {
    fun isEmpty(): Boolean = screenType == null
}
