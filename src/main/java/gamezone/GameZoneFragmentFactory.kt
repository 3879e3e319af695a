package gamezone

import androidx.fragment.app.Fragment
import gamebroadcast.GameBroadcastPageFragment
import org.melvorix.gamevideo.api.presentation.model.GameVideoParams

/** The zone page of the game screen's broadcasts. */
class GameZoneFragmentFactory {
    fun create(params: GameVideoParams): Fragment = GameBroadcastPageFragment.newInstance(params)
}
