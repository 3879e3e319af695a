/*
 * Retrofit calls for one game's screen, returned as RxJava Singles. The market groups are
 * requested with a posted body, while the game's details take a free-form query map.
 */
package services

import com.melvorix.onexcore.data.errors.ErrorsCode
import io.reactivex.Single
import org.melvorix.sportgame.impl.data.models.GameDetailsResponse
import org.melvorix.sportgame.impl.data.models.MarketGroupResponse
import org.melvorix.sportgame.impl.data.models.MarketsRequest
import responsemodels.ErrorCodeResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/** The game screen's feed: [domain] is `Live` or `Line`. */
interface SportGameService {

    /**
     * The path joins the domain and "Feed", so "Live" yields /LiveFeed/GetGameMarkets.
     */
    @POST("/{domain}Feed/GetGameMarkets")
    fun getMarkets(
        @Path("domain") domain: String,
        @Body body: MarketsRequest
    ): Single<ErrorCodeResponse<List<MarketGroupResponse>, ErrorsCode>>

    @GET("/{domain}Feed/GetGameZip")
    fun getGameDetails(
        @Path("domain") domain: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Single<ErrorCodeResponse<GameDetailsResponse, ErrorsCode>>
}
