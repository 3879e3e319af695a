package org.melvorix.widget.impl.data.repositories

import com.melvorix.favorites.data.FavoriteGamesRepository
import com.melvorix.zip.model.zip.game.GameZip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await

/** The favourite games as the home-screen widget shows them: the user's favourites from the server. */
class WidgetRepository(private val favoriteGamesRepository: FavoriteGamesRepository) {

    suspend fun getFavoriteGames(): List<WidgetFavoriteGame> =
        favoriteGamesRepository.getFavoriteGamesHidden().await().map { (game, hidden) -> WidgetFavoriteGame(game, hidden) }

    fun getFavoriteGamesFlow(): Flow<List<WidgetFavoriteGame>> = flow { emit(getFavoriteGames()) }
}

/** A favourite game of the widget; a hidden one counts as a favourite but is not shown. */
class WidgetFavoriteGame(private val game: GameZip, private val hidden: Boolean) {

    fun isHidden(): Boolean = hidden

    fun getGame(): GameZip = game
}
