package favorites

import com.melvorix.onexuser.domain.entity.onexgame.GpResult
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import services.GamesServiceGenerator

/**
 * The user's favourite games, from the server. The last answer is kept, so a tapped game is known
 * to be a favourite or not without asking again; the lists read keep following each later change.
 */
class OneXGamesFavoritesManager(private val gamesServiceGenerator: GamesServiceGenerator) {

    @Volatile
    private var favorites: List<FavoriteGame> = emptyList()

    /** The server's list after each favourite added or removed. */
    private val changes = PublishSubject.create<List<FavoriteGame>>().toSerialized()

    private val service get() = gamesServiceGenerator.gamesService()

    /** Forgets the kept answer: no game counts as a favourite until the list is loaded again. */
    fun clearFavorites() {
        favorites = emptyList()
    }

    fun observeFavorite(gameId: Int): Single<Boolean> = Single.fromCallable { favorites.any { it.gameId == gameId } }

    /** The favourites, with the games of the section's list that they name: the server's answer, then each change. */
    fun loadFavorites(token: String, userId: Long): Observable<Pair<List<FavoriteGame>, List<GpResult>>> =
        Observable.combineLatest(
            service.getFavorites(token, userId).doOnSuccess { favorites = it }.toObservable().concatWith(changes),
            service.getGames().toObservable(),
            BiFunction { favorites: List<FavoriteGame>, games: List<GpResult> ->
                favorites to games.filter { game -> favorites.any { it.gameId == game.gameId } }
            },
        )

    fun addFavorite(token: String, gameId: Int): Single<List<FavoriteGame>> =
        service.addFavorite(token, FavoriteGameRequest(gameId)).doOnSuccess(::onChanged)

    fun removeFavorite(token: String, gameId: Int): Single<List<FavoriteGame>> =
        service.removeFavorite(token, FavoriteGameRequest(gameId)).doOnSuccess(::onChanged)

    private fun onChanged(favorites: List<FavoriteGame>) {
        this.favorites = favorites
        changes.onNext(favorites)
    }
}
