/*
 * Reads and changes the signed-in user's favourite games on the server, sending each call through
 * userManager's secure requests with the user's token. The list call turns each feed game into a
 * GameZip marked as a favourite, carrying its live flag and its bet groups. getFavoriteGames drops
 * the hidden flag that getFavoriteGamesHidden keeps.
 */
package com.melvorix.favorites.data

import com.melvorix.onexuser.domain.managers.UserManager
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.bet.BetGroupZip
import com.melvorix.zip.model.zip.game.GameZip
import favoriterequest.FavouriteGameRequest
import io.reactivex.Completable
import io.reactivex.Single
import network.ServiceGenerator
import responses.FeedGameResponse
import settings.AppSettingsManager

/** The signed-in user's favourite games, as the favourites screen lists them. */
class FavoriteGamesRepository(
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
    private val userManager: UserManager,
) {

    private fun service(): FavoritesService = serviceGenerator.getService()

    /**
     * Entries with a null game are dropped and a missing live or hidden flag counts as false, so
     * this list may be shorter than the server's. Hidden games stay in it.
     */
    fun getFavoriteGames(): Single<List<GameZip>> = getFavoriteGamesHidden().map { list -> list.map { it.first } }

    /** Each favourite game with whether the user hid it (the widget leaves those out). */
    fun getFavoriteGamesHidden(): Single<List<Pair<GameZip, Boolean>>> =
        userManager.secureRequestSingle { token ->
            service().getFavoriteGames(token, appSettingsManager.getLang())
        }.map { list -> list.mapNotNull { item -> item.game?.let { toGame(it, item.live == true) to (item.hidden == true) } } }

    /**
     * Takes the bare game id and wraps it in the local FavoriteGameRequest, unlike update, which
     * takes a FavouriteGameRequest.
     */
    fun removeFavoriteGame(gameId: Long): Completable =
        userManager.secureRequestCompletable { token -> service().removeFavoriteGame(token, FavoriteGameRequest(gameId)) }

    /** The server's message and whether the game is a favourite after the change. */
    fun updateFavoriteGame(request: FavouriteGameRequest): Single<Pair<String, Boolean>> =
        userManager.secureRequestSingle { token -> service().updateFavoriteGame(token, request) }
            .map { it.message.orEmpty() to it.added }

    fun clearFavoriteGames(): Completable =
        userManager.secureRequestCompletable { token -> service().clearFavoriteGames(token) }

    /**
     * Null names, score and group or bet lists become empty. isFavorite is always true, since
     * every game here comes from the favourites list.
     */
    private fun toGame(game: FeedGameResponse, live: Boolean) = GameZip(
        id = game.id,
        sportId = game.sportId,
        champId = game.champId,
        champName = game.champName.orEmpty(),
        isLive = live,
        teamOneName = game.teamOne.orEmpty(),
        teamTwoName = game.teamTwo.orEmpty(),
        timeStart = game.timeStart,
        centerScore = game.score.orEmpty(),
        hasVideo = game.hasVideo,
        isFavorite = true,
        betGroups = game.groups.orEmpty().map { group ->
            BetGroupZip(
                groupName = group.name.orEmpty(),
                groupId = group.groupId,
                bets = group.bets.orEmpty().map {
                    // Each bet takes the game's id as its gameId, because the bets come nested
                    // under their game.
                    BetZip(id = it.id, gameId = game.id, param = it.param, coef = it.coef, name = it.name.orEmpty())
                },
            )
        },
    )
}
