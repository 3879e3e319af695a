/*
 * Six commands; ResetLayout and StopBroadcast carry nothing, the others a message, new params, a
 * page to play, or the zone to go back to.
 */
package org.melvorix.gamevideo.impl.presentation.zonefullscreen

import android.os.Parcelable
import org.melvorix.gamevideo.api.GameType
import org.melvorix.gamevideo.api.presentation.model.GameVideoParams

/** What the fullscreen zone asks its screen to do. */
internal sealed interface GameZoneFullscreenAction {
    object ResetLayout : GameZoneFullscreenAction
    object StopBroadcast : GameZoneFullscreenAction
    data class ShowMessage(val message: String) : GameZoneFullscreenAction
    data class UpdateParams(val params: GameVideoParams) : GameZoneFullscreenAction
    data class PlayVideo(val url: String, val title: String, val type: GameType) : GameZoneFullscreenAction
    /**
     * zone is any Parcelable; the view model passes its GameVideoParams.
     */
    data class PlayUsualZone(val zone: Parcelable) : GameZoneFullscreenAction
}
