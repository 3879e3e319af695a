package com.drarorix.gamesui.features.favorites.presenters

/** The game whose actions the user is choosing from: its favourite state and what a shortcut needs. */
data class PendingGame(val favorite: Boolean, val gameId: Int, val gameUrl: String, val gameName: String)
