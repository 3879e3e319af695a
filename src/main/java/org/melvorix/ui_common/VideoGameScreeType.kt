package org.melvorix.ui_common

/** What a cyber game's screen opens on: its page or its video. */
enum class VideoGameScreeType {
    DEFAULT,
    VIDEO
}
