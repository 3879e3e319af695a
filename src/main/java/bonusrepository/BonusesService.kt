/*
 * Retrofit endpoints for bonuses: the list is fetched with the token in the Authorization header,
 * and a refusal posts the bonus, ref and partner ids as its body. Every response field may be
 * null.
 */
package bonusrepository

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface BonusesService {

    @GET("/bonuses/list")
    fun getBonuses(@Header("Authorization") authorization: String): Single<List<BonusResponse>>

    @POST("/bonuses/refuse")
    fun refuseBonus(@Body request: RefuseBonusRequest): Completable
}

class BonusResponse(
    val id: Int?,
    val name: String?,
    val dateFinish: Long?,
)

class RefuseBonusRequest(
    val bonusId: Int,
    val refId: Int,
    val partner: Int,
)
