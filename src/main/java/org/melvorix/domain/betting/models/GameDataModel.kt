package org.melvorix.domain.betting.models

import org.melvorix.domain.betting.betconstructor.models.PlayerModel

/** A game whose players can go into the bet constructor's teams. */
data class GameDataModel(
    val gameId: Int = 0,
    val sport: Long = 0L,
    val name: String = "",
    val players: List<PlayerModel> = emptyList(),
)
