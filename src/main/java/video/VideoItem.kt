package video

import org.melvorix.gamevideo.api.presentation.model.GameVideoParams

/** One broadcast page of the game screen: the game's video or its animated zone. */
sealed interface VideoItem {
    val params: GameVideoParams

    data class Video(override val params: GameVideoParams) : VideoItem
    data class Zone(override val params: GameVideoParams) : VideoItem
}
