package favouriteprovider

import favouritemodel.FavouriteGameUpdateResult

/** Adds a game to the user's favourite games, or drops it when it is one already. */
interface UpdateFavouriteGameProvider {

    suspend fun updateFavouriteGame(gameId: Long, changePosition: Boolean): FavouriteGameUpdateResult
}
