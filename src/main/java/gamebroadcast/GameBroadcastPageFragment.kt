/*
 * Plays one broadcast of the game screen in a GameZoneView and starts or stops it as the parent
 * screen commands. newInstance sets the params before the page is shown; onViewCreated gives them
 * to the player, picks the zone or the video view model by their type, and follows its commands
 * while the page's lifecycle allows.
 */
package gamebroadcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import arguments.ObjectArgument
import org.melvorix.gamevideo.api.GameType
import org.melvorix.gamevideo.api.presentation.model.GameVideoParams
import org.melvorix.gamevideo.impl.presentation.views.GameZoneView
import org.melvorix.ui_common.utils.observeWithLifecycle

/**
 * One broadcast page of the game screen (its video or its zone) in the device's player; it plays
 * while the screen's view model of its kind says so.
 */
class GameBroadcastPageFragment : Fragment() {

    private var params by ObjectArgument<GameVideoParams>("KEY_BROADCAST_PARAMS")

    /**
     * Both view models are scoped to the parent fragment, so the page reads the same instances the
     * game screen writes to; requireParentFragment throws when the page is not nested in a
     * fragment.
     */
    private val videoViewModel by viewModels<GameVideoViewModel>({ requireParentFragment() })
    private val zoneViewModel by viewModels<GameZoneViewModel>({ requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        GameZoneView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val player = view as GameZoneView
        player.updateParams(params)
        // A ZONE page follows the zone view model and any other type follows the video one, so
        // each page obeys only commands of its own kind.
        val viewModel = if (params.type == GameType.ZONE) zoneViewModel else videoViewModel
        viewModel.getCommands().observeWithLifecycle(this) { command ->
            when (command) {
                BroadcastCommand.PLAY, BroadcastCommand.RESUME -> player.playVideo(params.url, params.title, params.type)
                BroadcastCommand.STOP -> player.stop()
            }
        }
    }

    companion object {
        fun newInstance(params: GameVideoParams) = GameBroadcastPageFragment().also { it.params = params }
    }
}
