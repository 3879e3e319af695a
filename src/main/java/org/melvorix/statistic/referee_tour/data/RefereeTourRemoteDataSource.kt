package org.melvorix.statistic.referee_tour.data

import network.ServiceGenerator
import responsemodels.ErrorCodeResponse
import tourresponses.RefereeTourResponse

internal class RefereeTourRemoteDataSource(
    serviceGenerator: ServiceGenerator
) {
    /**
     * This is a lambda rather than a stored service, so getService runs on every
     * getRefereeTours call.
     */
    private val service: () -> RefereeTourService = {
        serviceGenerator.getService(RefereeTourService::class)
    }

    suspend fun getRefereeTours(
        refereeId: String,
        lang: String,
        countryId: Int,
        sportId: Int,
    ): ErrorCodeResponse<RefereeTourResponse, Unit> = service().getRefereeTours(
        refereeId = refereeId,
        lang = lang,
        countryId = countryId,
        sportId = sportId
    )
}
