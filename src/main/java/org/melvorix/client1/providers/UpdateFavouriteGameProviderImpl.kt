/*
 * Turns a favourite toggle for one game into a suspend call on FavoriteGamesInteractor. It awaits
 * the Rx result and repackages it as FavouriteGameUpdateResult.
 */
package org.melvorix.client1.providers

import gs0.FavoriteGamesInteractor
import kotlinx.coroutines.rx2.await
import favouritemodel.FavouriteGameUpdateResult
import favouriteprovider.UpdateFavouriteGameProvider
import favoriterequest.FavouriteGameRequest

class UpdateFavouriteGameProviderImpl(
    private val favoriteGamesInteractor: FavoriteGamesInteractor
) : UpdateFavouriteGameProvider {

    override suspend fun updateFavouriteGame(gameId: Long, changePosition: Boolean): FavouriteGameUpdateResult {
        // The request always carries favoriteId 0 alongside the game id and position flag. The
        // awaited value is split by its first two components into the message and the added flag.
        val (message, favouriteAdded) = favoriteGamesInteractor
            .updateFavourite(
                data = FavouriteGameRequest(
                    gameId = gameId,
                    favoriteId = 0,
                    changePosition = changePosition
                )
            ).await()

        // A failure from the interactor is rethrown by await before this point, so a result is
        // only built on success.
        return FavouriteGameUpdateResult(message = message, isFavouriteAdded = favouriteAdded)
    }
}
