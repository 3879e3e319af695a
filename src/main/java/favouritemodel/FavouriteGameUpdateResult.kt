package favouritemodel

/** The server's [message] on a favourite's change, and whether the game is a favourite now. */
data class FavouriteGameUpdateResult(val message: String, val isFavouriteAdded: Boolean)
