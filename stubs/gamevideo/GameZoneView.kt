/*
 * Stand-in for the zone player view: the device's web view that plays a game's animated zone
 * (and its video). Here it loads nothing; it shows the title of what it was asked to play and
 * hands its buttons' clicks to the listeners set on it.
 */
package org.melvorix.gamevideo.impl.presentation.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import org.melvorix.gamevideo.api.GameControlState
import org.melvorix.gamevideo.api.GameType
import org.melvorix.gamevideo.api.presentation.model.GameVideoParams

class GameZoneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var gameControlState: GameControlState = GameControlState.USUAL
        private set
    var params: GameVideoParams? = null
        private set
    var playing: String? = null
        private set

    var onStop: () -> Unit = {}
        private set
    var onLaunchFloatingVideoService: () -> Unit = {}
        private set
    var onLaunchUsualVideo: () -> Unit = {}
        private set
    private var onPageFinished: () -> Unit = {}

    fun setGameControlState(state: GameControlState) {
        gameControlState = state
    }

    fun setOnStopClickListener(listener: () -> Unit) {
        onStop = listener
    }

    fun setOnLaunchFloatingVideoServiceListener(listener: () -> Unit) {
        onLaunchFloatingVideoService = listener
    }

    fun setOnLaunchUsualVideoListener(listener: () -> Unit) {
        onLaunchUsualVideo = listener
    }

    fun setOnPageFinishedListener(listener: () -> Unit) {
        onPageFinished = listener
    }

    fun updateParams(params: GameVideoParams) {
        this.params = params
    }

    /** The page "loads" at once: the finished-listener hears of it after the reload. */
    fun reload() {
        post { onPageFinished() }
    }

    fun playVideo(url: String, title: String, type: GameType) {
        playing = url
        text = title
    }

    fun pause() = Unit

    fun stop() {
        playing = null
    }
}
