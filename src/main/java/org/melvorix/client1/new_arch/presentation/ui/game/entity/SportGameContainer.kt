package org.melvorix.client1.new_arch.presentation.ui.game.entity

import java.io.Serializable

/** The game a game screen's tabs show: kept in the tab's arguments, so it outlives recreation. */
data class SportGameContainer(
    val gameId: Long,
    val live: Boolean = false,
    val subGameId: Long = 0L,
) : Serializable
