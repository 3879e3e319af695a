package org.melvorix.ui_common.router.navigation

import com.github.terrakok.cicerone.Screen
import com.melvorix.zip.model.zip.game.GameZip

/** Makes the screen of one game, for the screens that know the game but not where it opens. */
interface GameScreenFactory {
    fun createGameScreen(game: GameZip, mainGameId: Long): Screen?
}
