/*
 * Calls the sport game service and suspends until its Rx response arrives. getMarkets returns just
 * the market groups taken out of the response with extractValue. Game details come back as the
 * whole ErrorCodeResponse, so the caller reads its error code itself.
 */
package org.melvorix.sportgame.impl.data.datasource.remote

import kotlinx.coroutines.rx2.await
import network.ServiceGenerator
import com.melvorix.onexcore.data.errors.ErrorsCode
import org.melvorix.sportgame.impl.data.models.GameDetailsResponse
import org.melvorix.sportgame.impl.data.models.MarketGroupResponse
import org.melvorix.sportgame.impl.data.models.MarketsRequest
import responsemodels.ErrorCodeResponse
import services.SportGameService

class SportGameRemoteDataSource(private val serviceGenerator: ServiceGenerator) {

    /**
     * A getter, so the service is looked up again on every access.
     */
    private val service: SportGameService get() = serviceGenerator.getService(SportGameService::class)

    /**
     * domain picks the feed's "Live" or "Line" path.
     */
    suspend fun getMarkets(domain: String, body: MarketsRequest): List<MarketGroupResponse> =
        service.getMarkets(domain, body).await().extractValue()

    suspend fun getGameDetailsResponse(
        type: String,
        gameDetailsParams: Map<String, Any>
    ): ErrorCodeResponse<GameDetailsResponse, ErrorsCode> =
        service.getGameDetails(type, gameDetailsParams).await()
}
