package favorites

/** A game the user has marked as a favourite. */
data class FavoriteGame(val gameId: Int)

/** What adding or removing a favourite game sends. */
data class FavoriteGameRequest(val gameId: Int)
