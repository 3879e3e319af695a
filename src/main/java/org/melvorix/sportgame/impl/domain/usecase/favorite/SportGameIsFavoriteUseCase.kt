package org.melvorix.sportgame.impl.domain.usecase.favorite

import com.melvorix.favorites.data.FavoriteGamesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await

/** Whether the game is among the signed-in user's favourite games, as the server keeps them. */
class SportGameIsFavoriteUseCase(private val favoriteGamesRepository: FavoriteGamesRepository) {

    /** The favourites are kept by game id; [champId], [gameName] and [live] name nothing more. */
    operator fun invoke(gameId: Long, champId: Long, gameName: String, live: Boolean): Flow<Boolean> = flow {
        emit(favoriteGamesRepository.getFavoriteGames().await().any { it.id == gameId })
    }
}
