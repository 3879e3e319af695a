/*
 * Fetches the favorite games by running the repository call inside withContext on the io
 * dispatcher, off the caller's own dispatcher.
 */
package org.melvorix.casino.favorite.domain.usecases

import dispatchers.CoroutineDispatchers
import games.Game
import kotlinx.coroutines.withContext
import repositories.FavoriteGamesRepository
import usecases.GetFavoriteGamesUseCase

class GetFavoriteGamesUseCaseImpl(
    private val repository: FavoriteGamesRepository,
    private val dispatchers: CoroutineDispatchers
) : GetFavoriteGamesUseCase {

    override suspend fun invoke(): List<Game> = withContext(dispatchers.io()) {
        repository.getFavoriteGames()
    }
}
