package models

import video.VideoItem

/** The broadcast pages of the game screen, and whether its information/broadcast tabs show. */
data class GameVideoUiModel(
    val items: List<VideoItem>,
    val tabsVisible: Boolean,
)
