package com.melvorix.zip.model.zip.game

/** The game a screen shows, known before it loads: its id and whether it is live. */
data class GameContainer(val gameId: Long, val live: Boolean)
