package favorites

import com.melvorix.onexuser.domain.entity.onexgame.GpResult
import io.reactivex.Single
import services.GamesServiceGenerator

/**
 * The user's favourite games, from the server. The last answer is kept, so a tapped game is known
 * to be a favourite or not without asking again.
 */
class OneXGamesFavoritesManager(private val gamesServiceGenerator: GamesServiceGenerator) {

    @Volatile
    private var favorites: List<FavoriteGame> = emptyList()

    private val service get() = gamesServiceGenerator.gamesService()

    /** Forgets the kept answer: no game counts as a favourite until the list is loaded again. */
    fun clearFavorites() {
        favorites = emptyList()
    }

    fun observeFavorite(gameId: Int): Single<Boolean> = Single.fromCallable { favorites.any { it.gameId == gameId } }

    /** The favourites, with the games of the section's list that they name. */
    fun loadFavorites(token: String, userId: Long): Single<Pair<List<FavoriteGame>, List<GpResult>>> =
        service.getFavorites(token, userId).doOnSuccess { favorites = it }
            .zipWith(service.getGames()) { favorites, games ->
                favorites to games.filter { game -> favorites.any { it.gameId == game.gameId } }
            }

    fun addFavorite(token: String, gameId: Int): Single<List<FavoriteGame>> =
        service.addFavorite(token, FavoriteGameRequest(gameId)).doOnSuccess { favorites = it }

    fun removeFavorite(token: String, gameId: Int): Single<List<FavoriteGame>> =
        service.removeFavorite(token, FavoriteGameRequest(gameId)).doOnSuccess { favorites = it }
}
