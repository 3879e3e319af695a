package org.melvorix.statistic.top_players.data.repositories

import topplayersmodel.TopPlayersModel

/** The best players of a game's teams, as the statistic feed ranks them. */
interface TopPlayersRepository {

    suspend fun getTopPlayers(gameId: Long): TopPlayersModel
}
