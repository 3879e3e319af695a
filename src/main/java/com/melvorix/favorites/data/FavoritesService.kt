package com.melvorix.favorites.data

import favoriterequest.FavouriteGameRequest
import io.reactivex.Completable
import io.reactivex.Single
import responses.FeedGameResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The user's favourite games, kept by the server for the signed-in user. */
interface FavoritesService {

    @GET("/Favorites/Games")
    fun getFavoriteGames(
        @Header("Authorization") authorization: String,
        @Query("lng") lang: String,
    ): Single<List<FavoriteGameResponse>>

    @POST("/Favorites/Remove")
    fun removeFavoriteGame(@Header("Authorization") authorization: String, @Body request: FavoriteGameRequest): Completable

    @POST("/Favorites/Clear")
    fun clearFavoriteGames(@Header("Authorization") authorization: String): Completable

    @POST("/Favorites/Update")
    fun updateFavoriteGame(@Header("Authorization") authorization: String, @Body request: FavouriteGameRequest): Single<FavoriteUpdateResponse>

    @GET("/Favorites/Champs")
    fun getFavoriteChamps(
        @Header("Authorization") authorization: String,
        @Query("lng") lang: String,
    ): Single<List<NamedItemResponse>>

    /** Adds a champ to the favourite champs; the answer says whether it is one now (not past their limit). */
    @POST("/Favorites/Champs/Add")
    fun addFavoriteChamp(@Header("Authorization") authorization: String, @Body request: FavoriteChampRequest): Single<FavoriteUpdateResponse>

    @POST("/Favorites/Champs/Remove")
    fun removeFavoriteChamp(@Header("Authorization") authorization: String, @Body request: FavoriteChampRequest): Completable

    @GET("/Favorites/Casino")
    fun getFavoriteCasinoGames(@Header("Authorization") authorization: String): Single<List<NamedItemResponse>>

    /** The user's last opened items of one [kind]: sport, onexgames or casino. */
    @GET("/LastActions/{kind}")
    fun getLastActions(
        @Header("Authorization") authorization: String,
        @Path("kind") kind: String,
    ): Single<List<NamedItemResponse>>
}

/** A champ, casino game or opened item as the short lists show it: by its name. */
class NamedItemResponse(val id: Long, val name: String?)

/** The answer to a favourite's change: the text to show and whether the game is a favourite now. */
class FavoriteUpdateResponse(val message: String?, val added: Boolean)

/** A favourite game: the feed's game with whether it is live now and whether the user hid it. */
class FavoriteGameResponse(
    val live: Boolean?,
    val hidden: Boolean?,
    val game: FeedGameResponse?,
)

class FavoriteGameRequest(val gameId: Long)

class FavoriteChampRequest(val champId: Long)
