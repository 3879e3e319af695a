package gs0

import com.melvorix.favorites.data.FavoriteGamesRepository
import com.melvorix.onexuser.domain.betting.GameFavoriteByEnum
import com.melvorix.zip.model.zip.game.GameZip
import favoriterequest.FavouriteGameRequest
import io.reactivex.Single

/** Which games are among the signed-in user's favourites, as the server keeps them. */
class FavoriteGamesInteractor(private val favoriteGamesRepository: FavoriteGamesRepository) {

    /**
     * The ids of those of [games] that are favourites, looked up [by] the id it names. For a
     * guest it fails with the repository's UnauthorizedException.
     */
    operator fun invoke(games: List<GameZip>, by: GameFavoriteByEnum): Single<List<Long>> =
        favoriteGamesRepository.getFavoriteGames().map { favorites ->
            val favoriteIds = favorites.mapTo(HashSet()) { it.id }
            games.map { game ->
                when (by) {
                    GameFavoriteByEnum.MAIN_GAME -> game.id
                }
            }.filter { it in favoriteIds }
        }

    fun updateFavourite(data: FavouriteGameRequest): Single<Pair<String, Boolean>> =
        favoriteGamesRepository.updateFavoriteGame(data)
}
