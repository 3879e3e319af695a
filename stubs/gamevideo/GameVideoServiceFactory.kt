/*
 * Stand-in for the floating video player: the device's overlay service that keeps a game's
 * broadcast playing over other screens. There is no such service in this build; the stand-in
 * remembers which broadcast was handed to it, and stopping forgets it.
 */
package gamevideo

import org.melvorix.gamevideo.api.presentation.model.GameVideoParams

class GameVideoServiceFactory {

    var playing: GameVideoParams? = null
        private set

    fun start(params: GameVideoParams) {
        playing = params
    }

    fun stop() {
        playing = null
    }
}
