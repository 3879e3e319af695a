/*
 * Pairs each entry with a fixed string, exposed as value.
 */
package org.melvorix.analytics.domain.scope.games

enum class OneXGamePrecedingScreenType(val value: String) {
    Main("main_screen"),
    MenuOneXGames("menu_1xgames"),
    OneXAll("1x_all"),
    OneXFavourite("1x_favor");
}
