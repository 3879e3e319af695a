package org.melvorix.sportgame.impl.data.datasource.remote

import kotlinx.coroutines.rx2.await
import network.ServiceGenerator
import org.melvorix.sportgame.impl.data.models.MarketGroupResponse
import org.melvorix.sportgame.impl.data.models.MarketsRequest
import services.SportGameService

class SportGameRemoteDataSource(private val serviceGenerator: ServiceGenerator) {

    private val service: SportGameService get() = serviceGenerator.getService(SportGameService::class)

    suspend fun getMarkets(domain: String, body: MarketsRequest): List<MarketGroupResponse> =
        service.getMarkets(domain, body).await().extractValue()
}
