package org.melvorix.client1.providers

import com.github.terrakok.cicerone.Screen
import com.melvorix.zip.model.zip.game.GameZip
import org.melvorix.ui_common.VideoGameScreeType
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.navigation.CyberGameScreenFactory

/**
 * A cyber game opens on the game screen, as any game: this program has no screen of its own for
 * them, nor one that opens on the video.
 */
class CyberGameScreenFactoryImpl(private val appScreensProvider: AppScreensProvider) : CyberGameScreenFactory {

    override fun createGameScreen(gameZip: GameZip, mode: VideoGameScreeType): Screen =
        appScreensProvider.gameScreen(gameZip.id, gameZip.sportId, gameZip.mainGameId, gameZip.subSportId)
}
