package repositories

import io.reactivex.Single
import models.BetResult
import models.SearchQueryHandler
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TotoService {

    @GET("/Toto/Types")
    fun getTypes(@Query("lng") lang: String, @Query("gr") groupId: Int): Single<List<Int>>

    /** [type] is the [org.melvorix.domain.toto.model.TotoType] id. */
    @GET("/Toto/{type}")
    fun getToto(@Path("type") type: Int, @Query("currency") currencyIsoCode: String): Single<SearchQueryHandler>

    @POST("/Toto/MakeBet")
    fun makeBet(@Header("Authorization") authorization: String, @Body request: TotoBetRequest): Single<BetResult>
}

/** Outcomes go as the server's codes per game id; a promo bet has [promo] and no [sum]. */
class TotoBetRequest(
    val totoType: Int,
    val balanceId: Long,
    val sum: Double,
    val promo: String,
    val outcomes: Map<Int, List<Int>>,
)
