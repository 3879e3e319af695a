package l41

import org.melvorix.gamevideo.api.GameControlState
import org.melvorix.gamevideo.api.presentation.model.GameVideoParams
import org.melvorix.gamevideo.impl.presentation.zonefullscreen.GameZoneFullscreenComponent

/** Handed out by the app's dependency map; builds the fullscreen zone's graph for one broadcast. */
fun interface GameZoneFullscreenComponentFactory {
    fun create(params: GameVideoParams, gameControlState: GameControlState): GameZoneFullscreenComponent
}
