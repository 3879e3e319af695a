package org.melvorix.ui_common

/** What a game screen opens with in front: its video. */
enum class VideoGameScreeType {
    VIDEO,
}
