/*
 * Retrofit endpoints of the bet constructor, with the request bodies they send. Loading bets and
 * games carries no authorization. Placing a bet and asking for its maximum sum both send the token
 * in the Authorization header and share one MakeBetRequest body, so both answers refer to the same
 * bet, teams and sum.
 */
package betconstructor

import io.reactivex.Single
import bets.BetResult
import org.melvorix.domain.betting.betconstructor.models.BetModel
import org.melvorix.domain.betting.betconstructor.models.PlayerModel
import org.melvorix.domain.betting.models.GameDataModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface BetConstructorService {

    @POST("/BetConstructor/Bets")
    fun getBets(@Body request: BetsRequest): Single<List<BetModel>>

    /**
     * Answers with a map of Long keys to game lists; BetConstructorRepository flattens its values.
     */
    @GET("/BetConstructor/Games")
    fun getGames(@Query("guid") appGuid: String, @Query("user") userId: Long): Single<Map<Long, List<GameDataModel>>>

    @POST("/BetConstructor/MakeBet")
    fun makeBet(@Header("Authorization") authorization: String, @Body request: MakeBetRequest): Single<BetResult>

    @POST("/BetConstructor/MaxBet")
    fun getMaxBetSum(@Header("Authorization") authorization: String, @Body request: MakeBetRequest): Single<Double>
}

class BetsRequest(val userId: Long, val viewUserId: Long, val players: List<PlayerModel>)

/** The bet on the two teams the user made up, as the server takes it for a bet and for its limit. */
class MakeBetRequest(
    val userId: Long,
    val balanceId: Long,
    val lang: Int,
    val appGuid: String,
    val bet: BetModel,
    val teams: List<List<PlayerModel>>,
    val promo: String?,
    val sum: Double,
    val country: Int,
    val appId: Int,
    val coefView: Int,
    val sportId: Long,
)
