package org.melvorix.ui_common.router.navigation

import com.github.terrakok.cicerone.Screen
import com.melvorix.zip.model.zip.game.GameZip
import org.melvorix.ui_common.VideoGameScreeType

/** The screen of a game from a list, opened on its page or on its video. */
interface CyberGameScreenFactory {
    fun createGameScreen(gameZip: GameZip, mode: VideoGameScreeType = VideoGameScreeType.DEFAULT): Screen
}
