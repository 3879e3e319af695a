package com.melvorix.onexuser.domain.entity.onexgame

/** A category of the section's games, as the filter offers it. */
data class GamesCategory(val id: Int, val name: String)
