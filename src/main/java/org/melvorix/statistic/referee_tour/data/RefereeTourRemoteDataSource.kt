package org.melvorix.statistic.referee_tour.data

import network.ServiceGenerator
import responses.DataResponse
import tourresponses.RefereeTourResponse

internal class RefereeTourRemoteDataSource(
    serviceGenerator: ServiceGenerator
) {
    /**
     * This is a lambda rather than a stored service, so createService runs on every
     * getRefereeTours call.
     */
    private val service: () -> RefereeTourService = {
        serviceGenerator.createService(RefereeTourService::class)
    }

    suspend fun getRefereeTours(
        refereeId: String,
        lang: String,
        countryId: Int,
        sportId: Int,
    ): DataResponse<RefereeTourResponse> = service().getRefereeTours(
        refereeId = refereeId,
        lang = lang,
        countryId = countryId,
        sportId = sportId
    )
}
