package api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** The figures both teams of a game have so far (shots, corners...), for the game screen's statistic card. */
interface ShortStatisticService {

    @GET("/statisticGame/ShortStatistic")
    fun getShortStatistic(@Query("gameId") gameId: Long, @Query("lng") lang: String): Single<List<ShortStatisticResponse>>
}

class ShortStatisticResponse(
    @com.google.gson.annotations.SerializedName("Title") val title: String?,
    @com.google.gson.annotations.SerializedName("One") val teamOne: Int?,
    @com.google.gson.annotations.SerializedName("Two") val teamTwo: Int?,
)
