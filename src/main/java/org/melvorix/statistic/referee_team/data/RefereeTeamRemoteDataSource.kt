package org.melvorix.statistic.referee_team.data

import network.ServiceGenerator
import refereeteamresponse.RefereeTeamStatistic
import responsemodels.ErrorCodeResponse

class RefereeTeamRemoteDataSource(
    serviceGenerator: ServiceGenerator
) {

    // The service is requested from the generator on every call.
    private val service: () -> RefereeTeamService = { serviceGenerator.getService(RefereeTeamService::class) }

    /**
     * Arguments are passed straight through; the caller unwraps the returned `ErrorCodeResponse`.
     */
    suspend fun fetchStatistics(
        refereeId: String,
        lng: String,
        sportId: Int,
        countryId: Int
    ): ErrorCodeResponse<RefereeTeamStatistic, Unit> = service().fetchStatistics(refereeId, lng, sportId, countryId)
}
