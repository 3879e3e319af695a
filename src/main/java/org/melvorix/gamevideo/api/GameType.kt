package org.melvorix.gamevideo.api

/** What a game's broadcast shows: its video, its animated zone, or nothing. */
enum class GameType {
    VIDEO,
    ZONE,
    NONE
}
