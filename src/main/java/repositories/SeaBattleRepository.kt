/*
 * Fetches a sea battle game's info by game id with a GET request and returns the server's answer
 * unchanged.
 */
package repositories

import io.reactivex.Single
import models.SeaBattleInfo
import network.ServiceGenerator
import retrofit2.http.GET
import retrofit2.http.Query

class SeaBattleRepository(private val serviceGenerator: ServiceGenerator) {

    fun getSeaBattleInfo(gameId: Long): Single<SeaBattleInfo> =
        serviceGenerator.getService(SeaBattleService::class).getInfo(gameId)
}

interface SeaBattleService {

    @GET("/SeaBattle/Info")
    fun getInfo(@Query("gameId") gameId: Long): Single<SeaBattleInfo>
}
