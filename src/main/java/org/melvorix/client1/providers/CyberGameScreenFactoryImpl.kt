package org.melvorix.client1.providers

import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.zip.model.zip.game.GameZip
import org.melvorix.cyber.game.synthetics.api.CyberSyntheticsScreenParams
import org.melvorix.cyber.game.synthetics.impl.presentation.CyberSyntheticsFragment
import org.melvorix.ui_common.VideoGameScreeType
import org.melvorix.ui_common.router.navigation.CyberGameScreenFactory

/**
 * A cyber game opens on the synthetic game's screen, the one cyber game screen of this checkout
 * (the discipline screens, and the video the mode asks for, are not part of it). The champ's name
 * stands as the title until the game's own comes.
 */
class CyberGameScreenFactoryImpl : CyberGameScreenFactory {

    override fun createGameScreen(gameZip: GameZip, mode: VideoGameScreeType?) = FragmentScreen {
        CyberSyntheticsFragment.create(
            CyberSyntheticsScreenParams(
                titleName = gameZip.champName,
                gameId = gameZip.id,
                live = gameZip.isLive,
                subGameId = gameZip.subGameId,
                sportId = gameZip.sportId,
                subSportId = gameZip.subSportId,
            )
        )
    }
}
