/*
 * Holds the current game details in memory as a state flow that starts from GameDetails.empty().
 * New collectors get the latest value first, each save replaces it, and an equal value does not
 * notify observers.
 */
package org.melvorix.sportgame.impl.data.datasource.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import model.GameDetails

class GameDetailsLocalDataSource {

    private val gameDetails: MutableStateFlow<GameDetails> by lazy {
        MutableStateFlow(GameDetails.empty())
    }

    fun observeGameDetails(): Flow<GameDetails> = gameDetails

    suspend fun saveGameDetails(gameDetails: GameDetails) {
        this.gameDetails.emit(gameDetails)
    }
}
