package org.melvorix.sportgame.impl.domain.repositories

import kotlinx.coroutines.flow.Flow
import model.GameDetails
import ni1.MarketGroup

/** The markets of the games the user opens, kept for the game screen and its settings. */
interface MarketsRepository {

    /** Asks the server for the markets of [subGameId] and keeps them as the current game's. */
    suspend fun loadMarkets(subGameId: Long, refId: Int, isAuthorized: Boolean, live: Boolean): List<MarketGroup>

    /** The market groups of the game loaded last, again after each load. */
    fun observeCurrentMarkets(): Flow<List<MarketGroup>>

    /** The market groups of [gameId], again after each of its loads. */
    fun markets(gameId: Long): Flow<List<MarketGroup>>

    /** The details of the game on screen, as the screen loaded them last. */
    fun gameDetails(): Flow<GameDetails>
}
