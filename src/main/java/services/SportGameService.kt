package services

import com.melvorix.onexcore.data.errors.ErrorsCode
import io.reactivex.Single
import org.melvorix.sportgame.impl.data.models.MarketGroupResponse
import org.melvorix.sportgame.impl.data.models.MarketsRequest
import responsemodels.ErrorCodeResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** The game screen's feed: [domain] is `Live` or `Line`. */
interface SportGameService {

    @POST("/{domain}Feed/GetGameMarkets")
    fun getMarkets(
        @Path("domain") domain: String,
        @Body body: MarketsRequest
    ): Single<ErrorCodeResponse<List<MarketGroupResponse>, ErrorsCode>>
}
