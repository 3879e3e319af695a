package zonefullscreen

import androidx.fragment.app.Fragment
import org.melvorix.gamevideo.api.GameControlState
import org.melvorix.gamevideo.api.presentation.model.GameVideoParams
import org.melvorix.gamevideo.impl.presentation.zonefullscreen.GameZoneFullscreenFragment

/** Opens the zone over the whole screen; its screen answers under [requestKey] when the usual zone is asked back. */
class GameZoneFullscreenFragmentFactory {

    fun create(params: GameVideoParams, gameControlState: GameControlState): Fragment =
        GameZoneFullscreenFragment.newInstance(params, gameControlState)

    fun requestKey(): String = "playUsualZoneKey"
}
