package org.melvorix.sportgame.impl.data.datasource.local

import kotlinx.coroutines.flow.MutableStateFlow
import model.SubGames

/** The sub games of the game loaded last, kept so its screen can switch between them. */
class SubGamesLocalDataSource {

    private val subGames = MutableStateFlow<SubGames?>(null)

    fun saveSubGames(subGames: SubGames) {
        this.subGames.value = subGames
    }
}
