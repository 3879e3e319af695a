package org.melvorix.ui_common.router.navigation

import com.github.terrakok.cicerone.Screen
import com.melvorix.zip.model.zip.game.GameZip
import org.melvorix.ui_common.VideoGameScreeType

/** The screen of a cyber game, from the parts that list games but do not know its screens. */
interface CyberGameScreenFactory {
    fun createGameScreen(gameZip: GameZip, mode: VideoGameScreeType? = null): Screen
}
