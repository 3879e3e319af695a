package org.melvorix.gamevideo.impl.presentation.zonefullscreen

import androidx.lifecycle.ViewModel
import gamevideo.GameVideoServiceFactory
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import org.melvorix.gamevideo.api.GameControlState
import org.melvorix.gamevideo.api.presentation.model.GameVideoParams

/**
 * The zone over the whole screen. Its page plays the zone once loaded; leaving goes back to the
 * zone inside the game screen (or to the floating player), which the game screen learns through
 * the fragment results the actions lead to.
 */
internal class GameZoneFullscreenViewModel(
    private val params: GameVideoParams,
    private val gameControlState: GameControlState,
    private val gameVideoServiceFactory: GameVideoServiceFactory
) : ViewModel() {

    private val actions = Channel<GameZoneFullscreenAction>(Channel.UNLIMITED)

    fun actions(): Flow<GameZoneFullscreenAction> = actions.receiveAsFlow()

    fun onCreate() {
        actions.trySend(GameZoneFullscreenAction.UpdateParams(params))
    }

    fun onStart() = Unit

    /** A resumed zone was reloaded by its screen; its layout follows the new page. */
    fun onResume() {
        actions.trySend(GameZoneFullscreenAction.ResetLayout)
    }

    fun onPause() = Unit

    fun prepareLoadUrl() {
        actions.trySend(GameZoneFullscreenAction.PlayVideo(params.url, params.title, params.type))
    }

    fun stopVideo() {
        actions.trySend(GameZoneFullscreenAction.StopBroadcast)
    }

    fun launchUsualVideo() {
        actions.trySend(GameZoneFullscreenAction.PlayUsualZone(params))
    }

    /** The floating player takes the zone over, so this screen's broadcast stops. */
    fun launchFloatingVideoService() {
        gameVideoServiceFactory.start(params)
        actions.trySend(GameZoneFullscreenAction.StopBroadcast)
    }
}
