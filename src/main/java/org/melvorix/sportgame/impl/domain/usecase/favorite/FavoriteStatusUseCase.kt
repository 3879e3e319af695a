package org.melvorix.sportgame.impl.domain.usecase.favorite

import favorites.FavoritesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import models.FavoriteStatus

class FavoriteStatusUseCase(private val favoritesRepository: FavoritesRepository) {

    operator fun invoke(favoriteFirstGameId: Long, favoriteSecondGameId: Long): Flow<FavoriteStatus> {
        // Nothing is emitted until both ids have reported once; after that, a change to either id
        // emits a new pair.
        return combine(
            favoritesRepository.observeFavorite(favoriteFirstGameId),
            favoritesRepository.observeFavorite(favoriteSecondGameId)
        ) { isFirstFavorite, isSecondFavorite -> FavoriteStatus(isFirstFavorite, isSecondFavorite) }
    }
}
