package api

import retrofit2.http.GET
import retrofit2.http.Query
import stadium.StadiumInfoResponse

/** The stadium of a game (or of its fallback id) for the game screen's stadium card. */
interface StadiumInfoService {

    @GET("/statisticGame/StadiumInfo")
    suspend fun getStadiumInfo(
        @Query("id") stadiumId: Long,
        @Query("hosted") isHosted: Boolean,
        @Query("sportId") sportId: Long,
        @Query("lng") lang: String
    ): StadiumInfoResponse
}
