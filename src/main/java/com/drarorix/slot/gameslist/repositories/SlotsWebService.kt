package com.drarorix.slot.gameslist.repositories

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The aggregator's games: the address a game opens at, and money moved between a balance and a game's wallet. */
interface SlotsWebService {

    @GET("Aggregator/GameUrl")
    fun getGameUrl(
        @Query("gameId") gameId: Long,
        @Query("providerId") providerId: Long,
        @Query("balanceId") balanceId: Long,
        @Query("subCategoryId") subCategoryId: Int,
        @Query("noLoyalty") noLoyalty: Boolean,
    ): Single<GameUrlResponse>

    @POST("Aggregator/Wallet/Transfer")
    fun transfer(@Body request: WalletTransferRequest): Single<WalletTransferResponse>
}

/** An empty [url] with [error] set: the game is not open to this user; both empty: no address yet. */
class GameUrlResponse(val url: String?, val error: String?)

/** [toGame] moves [amount] from the balance to the game's product, else back. */
class WalletTransferRequest(val balanceId: Long, val productId: Long, val amount: Double, val toGame: Boolean)

class WalletTransferResponse(val success: Boolean?, val message: String?)
