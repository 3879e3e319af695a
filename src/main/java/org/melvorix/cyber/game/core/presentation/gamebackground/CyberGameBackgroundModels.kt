package org.melvorix.cyber.game.core.presentation.gamebackground

import gamelink.GameLinkUiModel
import kotlinx.coroutines.flow.Flow

/** The picture behind a cyber game's screen and the colour around it: the game link's model. */
typealias CyberGameBackgroundUiModel = GameLinkUiModel

/** A view model that tells its screen which background to show. */
interface GameBackgroundViewModelDelegate {
    fun getBackgroundFlow(): Flow<CyberGameBackgroundUiModel>
}
