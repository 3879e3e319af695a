package gamebroadcast

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** What the game screen tells one of its broadcast pages. */
enum class BroadcastCommand { PLAY, RESUME, STOP }

/**
 * The game screen decides when a broadcast plays (video and zone never together); its page, a
 * child of the screen, follows [getCommands]. A page starts stopped.
 */
abstract class BroadcastViewModel : ViewModel() {

    private val commands = MutableStateFlow(BroadcastCommand.STOP)

    fun getCommands(): StateFlow<BroadcastCommand> = commands

    fun play() {
        commands.value = BroadcastCommand.PLAY
    }

    fun resume() {
        commands.value = BroadcastCommand.RESUME
    }

    fun stop() {
        commands.value = BroadcastCommand.STOP
    }
}

class GameVideoViewModel : BroadcastViewModel()

class GameZoneViewModel : BroadcastViewModel()
