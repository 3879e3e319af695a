package gamevideo

import androidx.fragment.app.Fragment
import gamebroadcast.GameBroadcastPageFragment
import org.melvorix.gamevideo.api.presentation.model.GameVideoParams

/** The video page of the game screen's broadcasts. */
class GameVideoFragmentFactory {
    fun create(params: GameVideoParams): Fragment = GameBroadcastPageFragment.newInstance(params)
}
