package org.melvorix.feed.linelive.presentation.sports

/** A sport row of the newer feed: its name and the count of its games. */
data class SportUiModel(val id: Long, val name: String, val gamesCount: Long)
