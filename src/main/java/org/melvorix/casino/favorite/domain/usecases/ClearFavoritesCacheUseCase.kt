package org.melvorix.casino.favorite.domain.usecases

import favorites.OneXGamesFavoritesManager

fun interface ClearFavoritesCacheUseCase {
    suspend fun clearFavoritesCache()
}

/**
 * Drops the favourites kept from the server's last answer, so that a list opened next asks the
 * server again rather than showing another session's favourites.
 */
class ClearFavoritesCacheUseCaseImpl(
    private val favoritesManager: OneXGamesFavoritesManager,
) : ClearFavoritesCacheUseCase {

    override suspend fun clearFavoritesCache() = favoritesManager.clearFavorites()
}
